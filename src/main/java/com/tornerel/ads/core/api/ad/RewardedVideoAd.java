/*
 * Holds a rewarded video ad's reward item: a fixed pair of reward name and amount, set once in the
 * constructor.
 */
package com.tornerel.ads.core.api.ad;

public class RewardedVideoAd {

    public static class RewardItem {
        private final String name;
        private final int amount;

        public RewardItem(String name, int amount) {
            this.name = name;
            this.amount = amount;
        }

        public String getName() {
            return name;
        }

        public int getAmount() {
            return amount;
        }
    }
}
