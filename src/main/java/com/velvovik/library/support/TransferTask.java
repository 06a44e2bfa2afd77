/*
 * Plain in-memory copy of one transfer row, filled by TransferDao.getTask; its identity is its id
 * alone.
 */
package com.velvovik.library.support;

public class TransferTask {
    public long id;
    public int type;
    public long currentBytes;
    public long totalBytes;
    public long lastModify;
    public int status;
    public String uri;
    public int operation;
    public String mimeType;
    public String fileName;
    public String title;
    public String filehash;
    public String serverPath;
    public int mountId;
    public int sync;
    public String fileVersion;
    public long createDateline;

    /**
     * Parameter order differs from both the field order and PROJECTION, and callers pass arguments
     * by position. Swapping two parameters of the same type still compiles but mixes up values;
     * getTask, for instance, passes _data as fileName and column 6 as title.
     */
    public TransferTask(long id, String uri, String fileName, String mimeType, String title,
                        int status, int type, long lastModify, String filehash, long currentBytes,
                        long totalBytes, int operation, String serverPath, int mountId,
                        int sync, String fileVersion, long createDateline) {
        this.id = id;
        this.filehash = filehash;
        this.totalBytes = totalBytes;
        this.currentBytes = currentBytes;
        this.lastModify = lastModify;
        this.type = type;
        this.status = status;
        this.title = title;
        this.uri = uri;
        this.mimeType = mimeType;
        this.fileName = fileName;
        this.operation = operation;
        this.serverPath = serverPath;
        this.mountId = mountId;
        this.sync = sync;
        this.fileVersion = fileVersion;
        this.createDateline = createDateline;
    }

    /**
     * Two tasks with the same id are equal even if their progress or status differ, so a newer
     * snapshot finds or replaces an older one in sets and maps.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof TransferTask) {
            TransferTask task = (TransferTask) o;
            return task.id == this.id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Long's hash XORs the high and low 32 bits, so id 5 hashes to 5. It agrees with equals,
        // since both use only id.
        return new Long(id).hashCode();
    }

    @Override
    public String toString() {
        // Lists fields one per line; operation, sync and createDateline are left out.
        String s = "";
        s += "mId is:" + id + "\n";
        s += "mFilehash is:" + filehash + "\n";
        s += "mTotalBytes is:" + totalBytes + "\n";
        s += "mCurrentBytes is:" + currentBytes + "\n";
        s += "mLastModify is:" + lastModify + "\n";
        s += "mType is:" + type + "\n";
        s += "mStatus is:" + status + "\n";
        s += "mTtitle is:" + title + "\n";
        s += "mUri is:" + uri + "\n";
        s += "mMimeType is:" + mimeType + "\n";
        s += "mFileName is:" + fileName + "\n";
        s += "mServerPath is:" + serverPath + "\n";
        s += "mMountId is:" + mountId + "\n";
        s += "mFileVersion is:" + fileVersion + "\n";
        return s;
    }

}
