package app.common.base.cache;

// The last result of one sync service ("success", "fail", ...), kept in SyncLogCache.
public class SyncStatus {

    public String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
