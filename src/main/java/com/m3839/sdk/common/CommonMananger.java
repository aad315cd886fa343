/*
 * Process-wide singleton, built lazily by the nested Holder class, that keeps the context and game
 * id given to init so other code can read them back; isInitOk is true only once init has stored a
 * context.
 */
package com.m3839.sdk.common;

import android.content.Context;

/**
 * Holds what the SDK's init gives: the application context and the game id.
 */
public class CommonMananger {

    private Context context;
    private String gameId;

    private static class Holder {
        private static final CommonMananger INSTANCE = new CommonMananger();
    }

    public static CommonMananger getInstance() {
        return Holder.INSTANCE;
    }

    public void init(Context context, String gameId) {
        // The application context is kept instead of the caller's; a null context throws
        // NullPointerException here.
        this.context = context.getApplicationContext();
        this.gameId = gameId;
    }

    public Context getContext() {
        return context;
    }

    public String getGameId() {
        return gameId;
    }

    public boolean isInitOk() {
        return context != null;
    }
}
