package samples.webcenter.beans;

import java.io.Serializable;
import java.util.Date;

/** A blog entry read from a remote wiki: its id, author, title, date and content. */
public class BlogEntry implements Serializable {

  private String id;
  private String author;
  private String title;
  private Date date;
  private String content;

  /**
   * Create a blog entry.
   *
   * @param id The blog entry id
   * @param author The author's name
   * @param title The title
   * @param date The date the entry was written
   * @param content The content
   */
  public BlogEntry(String id, String author, String title, Date date, String content) {
    this.id = id;
    this.author = author;
    this.title = title;
    this.date = date;
    this.content = content;
  }

  public String getId() {
    return id;
  }

  public String getAuthor() {
    return author;
  }

  public String getTitle() {
    return title;
  }

  public Date getDate() {
    return date;
  }

  public String getContent() {
    return content;
  }
}
