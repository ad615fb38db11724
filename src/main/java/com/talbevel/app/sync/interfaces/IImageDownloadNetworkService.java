package com.talbevel.app.sync.interfaces;

/**
 * Network service for image requests; the getters return the requested size, count and quality.
 */
public interface IImageDownloadNetworkService extends INetworkService{
    /**
     * getter for image width request value
     *
     * @return width
     */
    int getImageWidth();

    /**
     * getter for image height request value
     *
     * @return height
     */
    int getImageHeight();

    /**
     * getter for image count request value
     *
     * @return count
     */
    int getImageCount();

    /**
     * getter for image quality request value
     *
     * @return quality
     */
    int getImageQuality();
}
