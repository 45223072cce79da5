/*
 * Stand-in for the Xiaomi ad SDK's reward, which cannot be had here: what a watched reward video grants.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
