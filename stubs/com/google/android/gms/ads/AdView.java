// Stand-in for Google Mobile Ads, an ad service not rebuilt here.
package com.google.android.gms.ads;

public class AdView extends android.view.View {

    public AdView(android.content.Context context) { super(context); }
}
