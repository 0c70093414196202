// Stands in for the push SDK (RTMPDeliver): it opens no camera and connects to nothing; it only
// keeps the push address it is given.
package com.zalveren.deliver;

public final class RTMPDeliver {
    public static String pushUrl;
}
