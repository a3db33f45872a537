/*
 * Describes one topic with its counts and a list of avatar strings, and it is Serializable.
 * getSubject_id reads topic_id and getUser_num reads people_num, while the other accessors match
 * their field names.
 */
package com.lanrotix.humor.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ThemeModel implements Serializable {

	private String content;
	private int topic_id;
	private int id;
	private String name;
	private String create_at;
	private String image;
	private int post_num;
	/**
	 * A String here, while the post beans hold is_attention as an int, so comparing across them
	 * needs conversion.
	 */
	private String is_attention;
	private int people_num;
	/**
	 * Starts as an empty list, so getAvatarArr on a new instance returns an empty list, not null,
	 * until null is assigned.
	 */
	private List<String> avatarArr = new ArrayList<>();

	public List<String> getAvatarArr() {
		return avatarArr;
	}

	public String getContent() {
		return content;
	}

	public String getCreate_at() {
		return create_at;
	}

	public int getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public String getIs_attention() {
		return is_attention;
	}

	public String getName() {
		return name;
	}

	public int getPost_num() {
		return post_num;
	}

	public int getSubject_id() {
		return topic_id;
	}

	public int getUser_num() {
		return people_num;
	}

	public void setAvatarArr(List<String> avatarArr) {
		this.avatarArr = avatarArr;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreate_at(String create_at) {
		this.create_at = create_at;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setIs_attention(String is_attention) {
		this.is_attention = is_attention;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPost_num(int post_num) {
		this.post_num = post_num;
	}

	public void setSubject_id(int subject_id) {
		this.topic_id = subject_id;
	}

	public void setUser_num(int user_num) {
		this.people_num = user_num;
	}
}
