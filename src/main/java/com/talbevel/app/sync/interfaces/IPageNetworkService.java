package com.talbevel.app.sync.interfaces;

/**
 * Network service tied to one page, identified by its id and the page count.
 */
public interface IPageNetworkService extends INetworkService{
    /**
     * set page title for download service
     *
     * @param pageTitle
     */
    void setPageTitle(String pageTitle);

    /**
     * Server id of the page being fetched.
     */
    void setPageId(long pageId);

    /**
     * Number of pages to fetch.
     */
    void setPageCount(long pageCount);
}
