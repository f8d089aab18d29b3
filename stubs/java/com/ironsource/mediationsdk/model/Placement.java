// Stand-in for IronSource's ad placement (com.ironsource.sdk:mediationsdk, an ad service).
package com.ironsource.mediationsdk.model;

public class Placement {
}
