package com.ibm.storage.hsg.ess;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

/**
 * CustomFormatter is a log formatter defined to change log format. The log
 * will display in a format as "[timestamp method log_level] log_message".
 */
class CustomFormatter extends Formatter {

  /**
   * The pattern ends in "SSS", so milliseconds print padded to three digits, for example 5 ms
   * shows as ".005". SimpleDateFormat is not thread-safe, and this one instance is shared by every
   * call.
   */
  private static final SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");

  public CustomFormatter() {
    super();
  }

  @Override
  public String format(LogRecord record) {
    final StringWriter writer = new StringWriter();
    final PrintWriter printWriter = new PrintWriter(writer);
    final Date dt = new Date(record.getMillis());
    final String timestamp = sf.format(dt);
    final String method =
        new StringBuilder().append(record.getSourceClassName()).append(":")
            .append(record.getSourceMethodName()).toString();
    final String logLvl = record.getLevel().getName();
    printWriter.println(new StringBuilder().append("[").append(timestamp).append(" ")
        .append(method).append(" ").append(logLvl).append("] ").append(record.getMessage())
        .toString());
    // A record with no throwable prints only the single header line.
    final Throwable thrown = record.getThrown();
    if (thrown != null) {
      thrown.printStackTrace(printWriter);
      printWriter.println();
    }
    // Closing flushes the PrintWriter into the StringWriter before its text is read.
    printWriter.close();
    return writer.toString();
  }
}
