/*
 * Enumerates how an ad interaction opens content, each with a numeric id from config. fromId scans
 * the constants and returns ERROR for an unknown id, so 5 gives ERROR.
 */
package com.tornerel.ads.core.api.tracker.contentinfo;

public class AdContentInfo {

    public enum InteractionType {
        ERROR(-1), BROWSER(1), DOWNLOAD(2), DEEPLINK(3);

        private final int id;

        InteractionType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        /**
         * ERROR for an id it doesn't know.
         */
        public static InteractionType fromId(int id) {
            for (InteractionType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return ERROR;
        }
    }
}
