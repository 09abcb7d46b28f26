// Stand-in for the image carousel library (org.imaginativeworld.whynotimagecarousel, not served):
// how pages are laid out; this stand-in lays every type out as a row of pages.
package org.imaginativeworld.whynotimagecarousel;

public enum CarouselType {
    BLOCK, SHOWCASE
}
