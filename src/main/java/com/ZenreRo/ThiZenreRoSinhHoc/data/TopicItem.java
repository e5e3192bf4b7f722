package com.ZenreRo.ThiZenreRoSinhHoc.data;

/**
 * One review topic: its title and content, the name of its HTML page under assets/OTSinhHoc.
 */
public class TopicItem {
	private final String title;
	private final String content;

	public TopicItem(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
