/*
 * Gson fills one Res per video in res, and every field is a String read straight from the JSON.
 */
package com.melveza.powerpro.model;

import java.util.List;

/** Reply of get_videos. */
public class VideosDetails {
    public String code, message;
    public List<Res> res;

    public static class Res {
        public String name, thumbnail, youtube_video_id;
    }
}
