"""Backend stand-in: a small working replacement for the app's own video API, which is served nowhere.
Run: python3 stubs/backend.py"""
import csv
import json
import os
import urllib.parse
from http.server import BaseHTTPRequestHandler, HTTPServer

videos = [{key: int(value) if key in ('video_id', 'video_views') else value for key, value in row.items()}
          for row in csv.DictReader(open(os.path.join(os.path.dirname(__file__), 'videos.csv')))]
# Six to a page, New newest (highest id) first, Hot most viewed first.
ORDERS = {'indexByPageNew': 'video_id', 'indexByPageHot': 'video_views'}


class Handler(BaseHTTPRequestHandler):
    def reply(self, found):
        self.send_response(200)
        self.end_headers()
        self.wfile.write(json.dumps({'data': found}).encode())

    def do_GET(self):
        route, _, number = self.path[8:].partition('/') if self.path.startswith('/videos/') else ('', '', '')
        if self.path == '/videos':
            self.reply(videos)
        elif route == 'updateview' and number.isdigit():
            found = [v for v in videos if v['video_id'] == int(number)]
            for v in found:
                v['video_views'] += 1
            self.reply(found)
        elif route in ORDERS and number.isdigit():
            start = int(number) * 6
            self.reply(sorted(videos, key=lambda v: v[ORDERS[route]], reverse=True)[start:start + 6])
        else:
            self.send_error(404)

    def do_POST(self):  # search: the titles holding the text, in any case
        form = urllib.parse.parse_qs(self.rfile.read(int(self.headers['Content-Length'])).decode())
        text = form.get('video_title', [''])[0].casefold()
        self.reply([v for v in videos if text in v['video_title'].casefold()])


HTTPServer(('localhost', 8089), Handler).serve_forever()
