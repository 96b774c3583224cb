/*
 * Stand-in for the pages of the remote WebCenter Wiki and Blog server (Oracle's product, which can't be had here):
 * /blog/list.jz?name=|domain= (a blog's entries), /blog/rss.jz (RSS 2.0 of the newest entries) and
 * /page/show.jz?scope=&page= (a rendered page), from the store of WikiServiceImpl. theme is the page's
 * style class; inline=true leaves out the stand-in's heading.
 */
package stubs.wiki;

import static stubs.wiki.WikiServiceImpl.escape;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Locale;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class WikiPagesServlet extends HttpServlet {

  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String path = request.getServletPath();
    if ("/blog/rss.jz".equals(path)) {
      rss(request, response);
      return;
    }
    String title;
    StringBuilder body = new StringBuilder();
    if ("/blog/list.jz".equals(path)) {
      String name = request.getParameter("name");
      title = (name != null) ? name : request.getParameter("domain");
      if (!WikiServiceImpl.isBlog(title)) {
        response.sendError(HttpServletResponse.SC_NOT_FOUND, "Unknown blog " + title);
        return;
      }
      for (WikiServiceImpl.Entry entry : WikiServiceImpl.entriesOf(title)) {
        body.append("<div class=\"entry\"><h3>").append(escape(entry.title)).append("</h3><p>")
            .append(escape(entry.author)).append(", ").append(WikiServiceImpl.format(entry.date)).append(", ")
            .append(entry.comments.size()).append(" comment(s)</p>").append(WikiServiceImpl.render(String.valueOf(entry.content)))
            .append("</div>\n");
      }
    } else if ("/page/show.jz".equals(path)) {
      title = request.getParameter("page");
      String content = WikiServiceImpl.contents.get(request.getParameter("scope") + "/" + title);
      if (content == null) {
        response.sendError(HttpServletResponse.SC_NOT_FOUND, "Unknown page " + title);
        return;
      }
      body.append(WikiServiceImpl.render(content));
    } else {
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }
    response.setContentType("text/html;charset=UTF-8");
    PrintWriter out = response.getWriter();
    out.println("<html><head><title>" + escape(title) + "</title></head>");
    out.println("<body class=\"" + escape(request.getParameter("theme")) + "\">");
    if (!"true".equals(request.getParameter("inline"))) {
      out.println("<h1>WebCenter Wiki stand-in</h1>");
    }
    out.println("<h2>" + escape(title) + "</h2>");
    out.println(body);
    out.println("</body></html>");
  }

  private void rss(HttpServletRequest request, HttpServletResponse response) throws IOException {
    String base = request.getRequestURL().toString().replace("/rss.jz", "/list.jz");
    SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
    response.setContentType("application/rss+xml;charset=UTF-8");
    PrintWriter out = response.getWriter();
    out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    out.println("<rss version=\"2.0\"><channel><title>Blogs</title><link>" + escape(base) + "</link>");
    out.println("<description>The newest blog entries</description>");
    int count = 0;
    for (WikiServiceImpl.Entry entry : WikiServiceImpl.entries) {
      if (count++ == 20) {
        break;
      }
      String blog = (WikiServiceImpl.personalBlogs.contains(entry.blog) ? "?name=" : "?domain=") + entry.blog;
      out.println("<item><title>" + escape(entry.title) + "</title><link>" + escape(base + blog) + "</link>"
          + "<description>" + escape(entry.content) + "</description><category>" + escape(entry.blog) + "</category>"
          + "<pubDate>" + rfc822.format(entry.date) + "</pubDate><guid isPermaLink=\"false\">" + entry.id + "</guid></item>");
    }
    out.println("</channel></rss>");
  }
}
