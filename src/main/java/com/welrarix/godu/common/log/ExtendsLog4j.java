/*
 * A JDBCAppender whose flushBuffer passes each buffered event's SQL through FormatSql before
 * executing it. FormatSql rewrites "insert into T (cols) values (vals)", where each value holds
 * ";;"-separated column=<text> or column=number pairs, into an insert naming those columns with
 * text values quoted. A GODU_TableName=<name> pair replaces the table name. DATE[pattern] becomes
 * the current time in that pattern, and SYSDATE or CURRENT forms stay unquoted. Statements that do
 * not fit the form are returned unchanged.
 */
package com.welrarix.godu.common.log;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.jdbc.JDBCAppender;
import org.apache.log4j.spi.ErrorCode;
import org.apache.log4j.spi.LoggingEvent;

/**
 * this class is extends JDBCAppender
 */
public class ExtendsLog4j extends JDBCAppender {

    /**
     * @Title: FormatSql
     * @Description: Formater the Sql to SQL , format it for to save the Database
     * @param s
     *            [String]
     * @return String
     */

    public String FormatSql(String s) {

        // The groups capture table, column list and value list, each list ending at its first ')'.
        // The column list is only counted; output column names come from the pairs.
        String regEx = "insert\\s+into\\s+(\\S+)\\s*\\(([^)]+)\\)\\s*values\\s*\\(([^)]+)\\)";

        Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(s);
        // find allows text before or after the insert; with no match, s is returned unchanged.
        boolean rs = m.find();
        if (rs) {
            String table_name = m.group(1).trim();
            String columnList = m.group(2).trim();
            String valueList = m.group(3).trim();

            table_name = getTableName(s, table_name);

            String separator = "\\,";

            List<String> list_count_name = new ArrayList<String>();
            // Splitting on every comma means a comma inside a value adds an element, so the counts
            // below differ and s is returned unchanged.
            int count_name_length = columnList.split(separator).length;
            for (int i = 0; i < count_name_length; i++) {
                list_count_name.add(columnList.split(separator)[i].trim());
            }

            List<String> list_count_data = new ArrayList<String>();
            int count_data_length = valueList.split(separator).length;
            for (int j = 0; j < count_data_length; j++) {
                // trimDY strips the enclosing quotes, turning " 'A=<x>' " into "A=<x>".
                list_count_data.add(trimDY(valueList.split(separator)[j]));
            }

            if (count_data_length == count_name_length) {
                StringBuffer format_count = new StringBuffer();
                StringBuffer format_data = new StringBuffer();

                for (int valueIndex = 0; valueIndex < count_data_length; valueIndex++) {
                    String fd = list_count_data.get(valueIndex);
                    // Splits one value into pairs on ";;", along with any whitespace before it.
                    String[] ss = fd.trim().split("\\s*\\;;");
                    for (int partIndex = 0; partIndex < ss.length; partIndex++) {
                        // Group 1 is everything before the first '='; group 2 is the text between
                        // '<' and the first '>'.
                        String regSql = "\\s*([^\\=]+)\\s*=\\s*\\<([^\\>]+)\\>\\s*";
                        Pattern pSql = Pattern.compile(regSql, Pattern.CASE_INSENSITIVE);
                        Matcher mSql = pSql.matcher(ss[partIndex]);
                        boolean rsSql = mSql.find();
                        if (rsSql) {

                            String column = mSql.group(1).trim();
                            String value = mSql.group(2).trim();

                            String regSqlTableName = "GODU_TABLENAME";
                            Pattern pSqlTableName = Pattern.compile(regSqlTableName, Pattern.CASE_INSENSITIVE);
                            Matcher mSqlTableName = pSqlTableName.matcher(column);
                            boolean rsSqlTableName = mSqlTableName.find();
                            // Any column whose name contains GODU_TABLENAME, in any case, is left
                            // out because getTableName has already used it.
                            if (!rsSqlTableName) {

                                String regSqlDate = "\\s*DATE\\s*\\[([^\\]]+)\\s*\\]\\s*";
                                Pattern pSqlDate = Pattern.compile(regSqlDate, Pattern.CASE_INSENSITIVE);
                                Matcher mSqlDate = pSqlDate.matcher(value);
                                boolean rsSqlDate = mSqlDate.find();
                                // An invalid pattern makes SimpleDateFormat throw
                                // IllegalArgumentException, which flushBuffer does not catch.
                                if (rsSqlDate) {
                                    String date_couter = mSqlDate.group(1).trim();
                                    SimpleDateFormat tempDateCounter = new SimpleDateFormat(date_couter);
                                    String datetimeCounter = tempDateCounter.format(new java.util.Date());
                                    value = datetimeCounter;

                                }

                                // A value that is wholly SYSDATE, CURRENT_TIMESTAMP, CURRENT DATE
                                // and the like, optionally followed by "(n)", is emitted unquoted.
                                String regSqlDateIO = "^\\s*(SYSDATE|CURRENT(_\\w+|\\s+(DATE|TIME|TIMESTAMP))?)(\\s*\\(\\s*\\d*\\s*\\))?\\s*$";
                                Pattern pSqlDateIO = Pattern.compile(regSqlDateIO, Pattern.CASE_INSENSITIVE);
                                Matcher mSqlDateIO = pSqlDateIO.matcher(value);
                                boolean rsSqlDateIO = mSqlDateIO.find();

                                // The first pair gets no leading comma separator.
                                if (format_count.length() == 0) {
                                    format_count.append(column);
                                    if (rsSqlDateIO) {
                                        format_data.append(value);
                                    } else {
                                        // quoteLiteral doubles single quotes, so it's is written
                                        // as 'it''s'.
                                        format_data.append("'").append(quoteLiteral(value)).append("'");
                                    }

                                } else {
                                    format_count.append(", ").append(column);
                                    if (rsSqlDateIO) {
                                        format_data.append(", ").append(value);
                                    } else {
                                        format_data.append(", ").append("'").append(quoteLiteral(value)).append("'");
                                    }

                                }
                            }
                        } else {
                            // Fallback for column=number, with optional minus signs, written
                            // unquoted. Because find is used, "B=12x" yields "B=12". Pairs that
                            // fit neither form are dropped.
                            String regSql2 = "\\s*([^\\=]+)\\s*=\\s*(\\-*\\d+)\\s*";
                            Pattern pSql2 = Pattern.compile(regSql2, Pattern.CASE_INSENSITIVE);
                            Matcher mSql2 = pSql2.matcher(ss[partIndex]);
                            boolean rsSql2 = mSql2.find();
                            if (rsSql2) {
                                String column = mSql2.group(1).trim();
                                String value = mSql2.group(2).trim();
                                if (format_count.length() == 0) {
                                    format_count.append(column);
                                    format_data.append(value);
                                } else {
                                    format_count.append(", ").append(column);
                                    format_data.append(", ").append(value);
                                }

                            }
                        }
                    }
                }

                // insert into t (x) values ('A=<hi>;;B=5') becomes insert into t (A, B) values
                // ('hi', 5); if no pair matches, both lists are empty.
                String format_sql = "insert into " + table_name + " (" + format_count + ") values (" + format_data + ")";
                return format_sql;
            } else {
                return s;
            }
        } else
            return s;

    }

    /**
     * <p>
     * 覆盖flushBuffer，在执行前用FormatSql重写每条日志SQL，空语句不执行
     * </p>
     * 
     * @see org.apache.log4j.jdbc.JDBCAppender#flushBuffer()
     */
    public void flushBuffer() {
        // Do the insert
        removes.ensureCapacity(buffer.size());
        // Each event goes into removes before it executes, so events that fail with SQLException
        // are still removed from buffer afterwards. A runtime exception leaves the loop before the
        // removal, and buffer stays untouched.
        Iterator i = buffer.iterator();
        while (i.hasNext()) {
            try {
                LoggingEvent logEvent = (LoggingEvent) i.next();
                removes.add(logEvent);
                String sql = getLogStatement(logEvent);

                sql = FormatSql(sql);

                if (!sql.equals("")) {
                    execute(sql);
                }
            } catch (SQLException e) {
                // The failure goes to errorHandler and the loop continues with the next event.
                errorHandler.error("Failed to excute sql", e,
                        ErrorCode.FLUSH_FAILURE);
            }
        }

        // remove from the command buffer
        buffer.removeAll(removes);
        // clear the removes buffer so we don't hang to memory
        removes.clear();
    }

    /**
     * null is returned as null; otherwise each single quote is doubled.
     */
    private static String quoteLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public String trimDY(String dy) {

        // Removes one leading and one trailing single quote together with the whitespace around
        // them; quotes inside the text stay.
        String regEx = "^^\\s*\\'\\s*|\\s*\\'\\s*$";

        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(dy);
        dy = m.replaceAll("");

        return dy;
    }

    /**
     * Reports whether regEx occurs anywhere in s, ignoring case.
     */
    public boolean trimBE(String regEx, String s) {
        Pattern p = Pattern.compile(regEx, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(s);
        boolean be = m.find();

        return be;
    }

    /**
     * Returns the trimmed name from the first GODU_TableName=<name> in str, in any case, or
     * TableName if there is none: "...GODU_TableName=<log_2>..." gives "log_2".
     */
    public String getTableName(String str, String TableName) {
        String regTable = "GODU_TableName\\s*=\\s*\\<\\s*([^\\>]+)\\s*\\>";
        Pattern p = Pattern.compile(regTable, Pattern.CASE_INSENSITIVE);
        Matcher m = p.matcher(str);
        boolean be = m.find();

        String table_name = TableName;

        if (be) {
            table_name = m.group(1).trim();
        }

        return table_name;
    }

}
