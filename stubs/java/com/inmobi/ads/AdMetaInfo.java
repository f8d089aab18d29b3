// Stand-in for InMobi's ad details (com.inmobi.monetization:inmobi-ads, an ad service).
package com.inmobi.ads;

public class AdMetaInfo {
}
