// Stand-in for Google Mobile Ads' load error (an ad service that is not rebuilt here).
package com.google.android.gms.ads;

/**
 * Adds nothing to AdError here, unlike Google's.
 */
public class LoadAdError extends AdError {
}
