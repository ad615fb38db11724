package com.talbevel.app.sync.interfaces;

/**
 * Network service for a single file download. The setters are meant to be called before the
 * request runs.
 */
public interface IFileDownloadNetworkService extends INetworkService {

    /**
     * set download file url
     *
     * @param fileURL
     */
    void setFileUrl(String fileURL);

    /**
     * get download file name
     *
     * @return
     */
    String getFileName();

    /**
     * set local path of the file
     *
     * @param localPath
     */
    void setLocalPath(String localPath);

    /**
     * set file checksum
     *
     * @param fileForCheckSum
     */
    void setChecksum(String fileForCheckSum);

    /**
     * getter file checksum value
     *
     * @return checksum
     */
    String getChecksum();

    /**
     * set file mime type
     *
     * @param mimeType
     */
    void setMimeType(String mimeType);

    /**
     * set file hashcode value
     *
     * @param fileHashCode
     */
    void setFileHash(String fileHashCode);


    /**
     * Directory the downloaded file is written to.
     */
    void setDownloadDir(String downloadDir);

    int getFileSize();

    /**
     * Number of attempts made for this download.
     */
    int getRetryCount();

    String getDownloadDir();

    /**
     * getter for download file progress
     * @return total bytes downloaded
     */
    int getDownloadProgress();
    /**
     * Expected total size, compared with getDownloadProgress to compute completion.
     */
    int getTotalBytes();
}
