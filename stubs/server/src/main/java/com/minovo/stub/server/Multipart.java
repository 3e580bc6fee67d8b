/*
 * Part of the back-end stand-in (see StubServer): reads a multipart/form-data body into its text
 * fields and the names and sizes of its files.
 */
package com.minovo.stub.server;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Multipart {
    private static final Pattern NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
    private static final byte[] HEADER_END = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);

    private Multipart() {
    }

    static void parse(byte[] body, String contentType, Map<String, String> fields, List<StubServer.Upload> files) {
        String boundary = contentType.replaceFirst(".*boundary=\"?([^\";]+)\"?.*", "$1");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break; // closing delimiter
            }
            start += 2; // CRLF after the delimiter
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, HEADER_END, start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                break;
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataStart = headerEnd + HEADER_END.length;
            int dataEnd = next - 2; // CRLF before the next delimiter
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            String field = name.find() ? name.group(1) : "";
            if (filename.find()) {
                files.add(new StubServer.Upload(field, filename.group(1), dataEnd - dataStart));
            } else {
                fields.put(field, new String(body, dataStart, dataEnd - dataStart, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
