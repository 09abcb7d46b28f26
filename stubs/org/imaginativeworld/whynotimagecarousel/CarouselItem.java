// Stand-in for the image carousel library (org.imaginativeworld.whynotimagecarousel, not served):
// one page of the carousel, an image by its URL.
package org.imaginativeworld.whynotimagecarousel;

public class CarouselItem {
    public final String imageUrl;

    public CarouselItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
