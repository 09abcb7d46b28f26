/*
 * Gson maps each JSON key onto the field of the same name; every value, prices and counts
 * included, arrives as a String.
 */
package com.melveza.powerpro.model;

import java.util.List;

/** Reply of get_courses. */
public class CourseDetails {
    public String code, message;
    public List<Res> res;

    public static class Res {
        public String course_id, name, level, offer, icon, mrp, show_buy, duration, videos;
    }
}
