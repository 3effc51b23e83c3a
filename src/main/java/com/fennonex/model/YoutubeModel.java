/*
 * Carries the details of one video entry as text, so entries can be held in lists or passed on by
 * Java serialization. All sixteen fields are private strings reached only through plain getters
 * and setters. No method parses, validates or derives a value, and every field is null until its
 * setter runs.
 */
package com.fennonex.model;

import java.io.Serializable;

public class YoutubeModel implements Serializable {
	private String title;
	private String description;
	private String author;
	private String imgBigger;
	/**
	 * Counts such as commentCount, likeCount and playCount are kept as strings, so a caller that
	 * sorts or adds them must parse them first and handle null or non-numeric text.
	 */
	private String commentCount;
	private String likeCount;
	/**
	 * Both date fields are raw strings with no format enforced here, so comparing them as text
	 * orders them correctly only if whoever fills them uses a sortable format.
	 */
	private String updated_date;
	private String uploaded_date;
	private String youtubeid;
	private String thumbnail;
	/**
	 * Three separate stream address fields are stored; nothing here picks one, so choosing between
	 * rtspurl1, rtspurl2 and httpurl falls to the caller.
	 */
	private String rtspurl1;
	private String rtspurl2;
	private String httpurl;
	/**
	 * comment and comment_id hold a single comment, not a list, so each instance carries at most
	 * one.
	 */
	private String comment;
	private String comment_id;
	
	private String playCount;


    

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}


	public String getUploaded_date() {
		return uploaded_date;
	}

	public void setUploaded_date(String uploaded_date) {
		this.uploaded_date = uploaded_date;
	}

	public String getUpdated_date() {
		return updated_date;
	}

	public void setUpdated_date(String updated_date) {
		this.updated_date = updated_date;
	}

	public String getYoutubeid() {
		return youtubeid;
	}

	public void setYoutubeid(String youtubeid) {
		this.youtubeid = youtubeid;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String getRtspurl1() {
		return rtspurl1;
	}

	public void setRtspurl1(String rtspurl1) {
		this.rtspurl1 = rtspurl1;
	}

	public String getRtspurl2() {
		return rtspurl2;
	}

	public void setRtspurl2(String rtspurl2) {
		this.rtspurl2 = rtspurl2;
	}

	public String getHttpurl() {
		return httpurl;
	}

	public void setHttpurl(String httpurl) {
		this.httpurl = httpurl;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment_id() {
		return comment_id;
	}

	public void setComment_id(String comment_id) {
		this.comment_id = comment_id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getAuthor() {
		return author;
	}

	public void setImgBigger(String imgBigger) {
		this.imgBigger = imgBigger;
	}

	public String getImgBigger() {
		return imgBigger;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setPlayCount(String playCount) {
		this.playCount = playCount;
	}

	public String getPlayCount() {
		return playCount;
	}
}
