// Stand-in for the ad service's request: carries nothing, since the stand-in AdView shows no ads.
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
