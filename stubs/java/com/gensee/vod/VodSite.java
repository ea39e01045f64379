/*
 * Stand-in for the Gensee video-on-demand SDK (not served by any registry here). This build
 * plays nothing through it, so there is nothing to release.
 */
package com.gensee.vod;

public class VodSite {

    public static void release() {
    }
}
