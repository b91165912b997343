/*
 * Holds the descriptive data and read count of one book as a plain mutable bean with no
 * validation.
 */
package edu.zalratec.model;

public class ClassBookInfo {
	private String bookId;
	private String bookName;
	private String bookcoverUrl;
	private String author;
	private int pageNum;
	private String bookconcern;
	private int readTimes;

	public ClassBookInfo() {
		super();
	}

	/**
	 * Copies each argument into the field of the same name. The no-arg constructor instead leaves
	 * the strings null and pageNum and readTimes at 0.
	 */
	public ClassBookInfo(String bookId, String bookName, String bookcoverUrl,
			String author, int pageNum, String bookconcern, int readTimes) {
		super();
		this.bookId = bookId;
		this.bookName = bookName;
		this.bookcoverUrl = bookcoverUrl;
		this.author = author;
		this.pageNum = pageNum;
		this.bookconcern = bookconcern;
		this.readTimes = readTimes;
	}

	/**
	 * Prints every field and quotes the strings, so a null string shows as 'null' in quotes.
	 */
	@Override
	public String toString() {
		return "ClassBookInfo{" +
				"bookId='" + bookId + '\'' +
				", bookName='" + bookName + '\'' +
				", bookcoverUrl='" + bookcoverUrl + '\'' +
				", author='" + author + '\'' +
				", pageNum=" + pageNum +
				", bookconcern='" + bookconcern + '\'' +
				", readTimes=" + readTimes +
				'}';
	}

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getBookcoverUrl() {
		return bookcoverUrl;
	}

	public void setBookcoverUrl(String bookcoverUrl) {
		this.bookcoverUrl = bookcoverUrl;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public int getPageNum() {
		return pageNum;
	}

	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}

	public String getBookconcern() {
		return bookconcern;
	}

	public void setBookconcern(String bookconcern) {
		this.bookconcern = bookconcern;
	}

	public int getReadTimes() {
		return readTimes;
	}

	public void setReadTimes(int readTimes) {
		this.readTimes = readTimes;
	}

}
