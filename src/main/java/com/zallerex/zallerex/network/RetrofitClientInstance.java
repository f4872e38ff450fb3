/*
 * Builds the Retrofit service once and hands the same instance to every caller, with JSON decoded
 * by Gson.
 */
package com.zallerex.zallerex.network;

public class RetrofitClientInstance {

    private static GetDataService service;

    /** Built once; replies arrive on the main thread, where the views are. */
    public static GetDataService getService(android.content.Context context) {
        // Only the first caller's context supplies base_url; later contexts are ignored.
        if (service == null) {
            service = new retrofit2.Retrofit.Builder()
                    .baseUrl(context.getString(com.zallerex.zallerex.R.string.base_url))
                    .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                    .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                    .build()
                    .create(GetDataService.class);
        }
        return service;
    }
}
