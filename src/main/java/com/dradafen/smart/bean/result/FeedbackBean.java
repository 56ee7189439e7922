/*
 * Holds one feedback submission: id, title, text content, picture reference and contact way, each
 * as a plain field with a getter and setter. It is Serializable, and all its fields are int or
 * String, so the whole object can be written out.
 */
package com.dradafen.smart.bean.result;

import java.io.Serializable;

public class FeedbackBean implements Serializable {
	/**
	 * feedbackId : 0
	 * fdContent : string
	 * feedbackTitle : string
	 * fdPicture : string
	 * contactWay : string
	 */

	private int feedbackId;
	private String fdContent;
	private String feedbackTitle;
	/**
	 * A single String; nothing here splits or validates it.
	 */
	private String fdPicture;
	private String contactWay;

	public int getFeedbackId() {
		return feedbackId;
	}

	public void setFeedbackId(int feedbackId) {
		this.feedbackId = feedbackId;
	}

	public String getFdContent() {
		return fdContent;
	}

	public void setFdContent(String fdContent) {
		this.fdContent = fdContent;
	}

	public String getFeedbackTitle() {
		return feedbackTitle;
	}

	public void setFeedbackTitle(String feedbackTitle) {
		this.feedbackTitle = feedbackTitle;
	}

	public String getFdPicture() {
		return fdPicture;
	}

	public void setFdPicture(String fdPicture) {
		this.fdPicture = fdPicture;
	}

	public String getContactWay() {
		return contactWay;
	}

	public void setContactWay(String contactWay) {
		this.contactWay = contactWay;
	}
}
