/*
 * Gson fills these public fields from the JSON reply by matching each key to the field of the same
 * name.
 */
package com.melveza.powerpro.model;

import java.util.List;

/** Reply of get_banners. */
public class BannerDetails {
    public String code, message, current_version, min_version;
    public List<Imgs> imgs;

    public static class Imgs {
        public String img;
    }
}
