/*
 * Immutable init parameters assembled through Builder. Each build() copies the builder's current
 * values, so one builder can make several differing params.
 */
package com.m3839.sdk.single;

/**
 * Anti-addiction init parameters: game id and screen orientation (0 landscape, 1 portrait).
 */
public class UnionFcmParam {

    private final String gameId;
    private final int orientation;

    private UnionFcmParam(Builder builder) {
        this.gameId = builder.gameId;
        this.orientation = builder.orientation;
    }

    public static class Builder {
        private String gameId;
        /**
         * Left unset it stays 0, which means landscape; gameId stays null, and build() checks
         * neither.
         */
        private int orientation;

        public Builder setGameId(String gameId) {
            this.gameId = gameId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public UnionFcmParam build() {
            return new UnionFcmParam(this);
        }
    }
}
