/*
 * A plain value object for one file that screens pass to each other either as a Parcelable or as a
 * Serializable; setters cover only some fields, and the parcel constructor restores every field it
 * declares. Only the fields declared here go through writeToParcel and the Parcel constructor, so
 * the inherited code, error and tag fields come back at their defaults after a round trip through
 * a Parcel. Several getters and setters are aliases that read or write the same field.
 */
package com.velvovik.library.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One file of the album, an upload or a synced folder. Its local path and name answer to each of
 * the names the callers use; after an upload the key holds the server's key, or "error", which is
 * also the status the grid shows.
 */
public class FileData extends BaseData implements Parcelable, Serializable {
    private int id;
    private int mountId;
    private String path;
    private String parentPath;
    private String dir;
    private String filename;
    private String imageName;
    private String filehash;
    private long filesize;
    private String uuidHash;
    private int version;
    private boolean folder;
    private String thumbnail;
    private String description;
    /**
     * Starts as "" so that getKey and getStatus on a new object return an empty string rather than
     * null until a key is set.
     */
    private String uploadKey = "";

    public FileData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a new field has to be added
     * at the same position in both methods, or every value after it is read into the wrong field.
     */
    protected FileData(Parcel in) {
        id = in.readInt();
        mountId = in.readInt();
        path = in.readString();
        parentPath = in.readString();
        dir = in.readString();
        filename = in.readString();
        imageName = in.readString();
        filehash = in.readString();
        filesize = in.readLong();
        uuidHash = in.readString();
        version = in.readInt();
        // The flag travels as a single byte, 1 for true and 0 for false, matching writeToParcel.
        folder = in.readByte() == 1;
        thumbnail = in.readString();
        description = in.readString();
        uploadKey = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild FileData objects and arrays of them
     * from a Parcel.
     */
    public static final Creator<FileData> CREATOR = new Creator<FileData>() {
        @Override
        public FileData createFromParcel(Parcel in) {
            return new FileData(in);
        }

        @Override
        public FileData[] newArray(int size) {
            return new FileData[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(mountId);
        dest.writeString(path);
        dest.writeString(parentPath);
        dest.writeString(dir);
        dest.writeString(filename);
        dest.writeString(imageName);
        dest.writeString(filehash);
        dest.writeLong(filesize);
        dest.writeString(uuidHash);
        dest.writeInt(version);
        dest.writeByte((byte) (folder ? 1 : 0));
        dest.writeString(thumbnail);
        dest.writeString(description);
        dest.writeString(uploadKey);
    }

    /**
     * Returns the id boxed as an Integer; getFileId returns the same value as a primitive int.
     */
    public Integer getId() {
        return id;
    }

    public int getFileId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMountId() {
        return mountId;
    }

    public String getPath() {
        return path;
    }

    public String getFilePath() {
        return path;
    }

    public String getLocalPath() {
        return path;
    }

    public void setFilePath(String path) {
        this.path = path;
    }

    public void setLocalPath(String path) {
        this.path = path;
    }

    public String getParentPath() {
        return parentPath;
    }

    public String getDir() {
        return dir;
    }

    public String getName() {
        return filename;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public void setFileName(String filename) {
        this.filename = filename;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getFilehash() {
        return filehash;
    }

    public long getFilesize() {
        return filesize;
    }

    public String getUuidHash() {
        return uuidHash;
    }

    public int getVersion() {
        return version;
    }

    public boolean isFolder() {
        return folder;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDescription() {
        return description;
    }

    public String getKey() {
        return uploadKey;
    }

    /**
     * Same field as getKey, so the status shown is the upload key itself.
     */
    public String getStatus() {
        return uploadKey;
    }

    public void setUploadKey(String uploadKey) {
        this.uploadKey = uploadKey;
    }
}
