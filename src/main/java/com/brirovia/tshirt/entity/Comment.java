/*
 * Holds one comment record as a serializable bean: its text, a creation time kept as a string, the
 * id of the discussion it belongs to, the poster's nick and a result string, each read and written
 * only through plain getters and setters.
 */
package com.brirovia.tshirt.entity;

import java.io.Serializable;

public class Comment implements Serializable { 
	private static final long serialVersionUID = 2889116551981107698L;
	private String content;
	private String createTime;
	private int discussId;
	private String nick;
	private String result;

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getDiscussId() {
		return discussId;
	}

	public String getNick() {
		return nick;
	}

	public String getResult() {
		return result;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public void setDiscussId(int discussId) {
		this.discussId = discussId;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setResult(String result) {
		this.result = result;
	}

}
