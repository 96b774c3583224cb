package samples.webcenter.beans;

import java.io.Serializable;
import java.util.Date;

/** A comment on a blog entry read from a remote wiki: its author, date and content. */
public class BlogComment implements Serializable {

  private String author;
  private Date date;
  private String content;

  /**
   * Create a blog comment.
   *
   * @param author The author's name
   * @param date The date the comment was written
   * @param content The content
   */
  public BlogComment(String author, Date date, String content) {
    this.author = author;
    this.date = date;
    this.content = content;
  }

  public String getAuthor() {
    return author;
  }

  public Date getDate() {
    return date;
  }

  public String getContent() {
    return content;
  }
}
