/*
 * Holds one feedback thread: id, creation time, three status flags, title, contact way and the
 * list of FeedbackDetail entries that make up the exchange. Each field has a plain getter and
 * setter, and toString prints the scalar fields for logging. Because it is Serializable, writing
 * an instance also writes the nested details.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;
import java.util.List;

public class FeedbackInfo implements Serializable {

    private int feedbackId;
    /**
     * A long, so values above the int maximum fit; each FeedbackDetail keeps its own createTime.
     */
    private long createTime;
    /**
     * feedbackStatus, readStatus and solveStatus are independent ints; setting one never changes
     * another.
     */
    private int feedbackStatus;
    private int readStatus;
    private String feedbackTitle;
    private int solveStatus;
    private String contactWay;
    /**
     * Null until set, and nothing here creates an empty list, so callers must check before
     * iterating.
     */
    private List<FeedbackDetail> feedbackDetailsList;

    @Override
    public String toString() {
        // Leaves out feedbackDetailsList, so the output stays one line however many details exist.
        // String fields are quoted, so a null title prints as 'null'.
        return "FeedbackInfo{" +
                "feedbackId=" + feedbackId +
                ", createTime=" + createTime +
                ", feedbackStatus=" + feedbackStatus +
                ", readStatus=" + readStatus +
                ", feedbackTitle='" + feedbackTitle + '\'' +
                ", solveStatus=" + solveStatus +
                ", contactWay='" + contactWay + '\'' +
                '}';
    }

    public List<FeedbackDetail> getFeedbackDetailsList() {
        return feedbackDetailsList;
    }

    public void setFeedbackDetailsList(List<FeedbackDetail> feedbackDetailsList) {
        this.feedbackDetailsList = feedbackDetailsList;
    }

    public int getFeedbackId() {
        return feedbackId;
    }

    public void setFeedbackId(int feedbackId) {
        this.feedbackId = feedbackId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getFeedbackStatus() {
        return feedbackStatus;
    }

    public void setFeedbackStatus(int feedbackStatus) {
        this.feedbackStatus = feedbackStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public String getFeedbackTitle() {
        return feedbackTitle;
    }

    public void setFeedbackTitle(String feedbackTitle) {
        this.feedbackTitle = feedbackTitle;
    }

    public int getSolveStatus() {
        return solveStatus;
    }

    public void setSolveStatus(int solveStatus) {
        this.solveStatus = solveStatus;
    }

    public String getContactWay() {
        return contactWay;
    }

    public void setContactWay(String contactWay) {
        this.contactWay = contactWay;
    }

    /**
     * A non-static inner class, so each detail holds a hidden reference to its enclosing
     * FeedbackInfo. Java serialization of a detail therefore also writes that enclosing object.
     */
    public class FeedbackDetail implements Serializable {
        long createTime;
        int fdType;
        String fdContent;
        String fdPicture;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getFdType() {
            return fdType;
        }

        public void setFdType(int fdType) {
            this.fdType = fdType;
        }

        public String getFdContent() {
            return fdContent;
        }

        public void setFdContent(String fdContent) {
            this.fdContent = fdContent;
        }

        public String getFdPicture() {
            return fdPicture;
        }

        public void setFdPicture(String fdPicture) {
            this.fdPicture = fdPicture;
        }
    }
}
