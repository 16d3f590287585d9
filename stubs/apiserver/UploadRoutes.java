// Stand-in for the app's API server: image upload (UploadApi.saveProfilePhoto) and the multipart reading other areas share.
package apiserver;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

/**
 * Upload route. Needs the token header (x-tradestudy-access-token; its refusals are in
 * {@link ApiServer}).
 *
 * <pre>
 * POST image/upload            multipart/form-data, part "file"  -> {"url"}
 *      (UploadApi.saveProfilePhoto; UploadPresenter.uploadImage) The file is kept and served back
 *      at url (GET uploads/NAME, see {@link ApiServer#keepFile}). Nothing else changes: the avatar
 *      becomes the user's through profile/save avatar=url (AccountRoutes).
 *      400 MissingParameter (file: no such part, or an empty one).
 * </pre>
 * The content type kept is the image type the bytes show (PNG, JPEG, GIF, WebP), else the part's
 * own type, else application/octet-stream.
 */
public final class UploadRoutes implements ApiServer.Area {

    @Override
    public void register(ApiServer server) {
        server.route("POST", "image/upload", req -> {
            server.requireUser(req);
            byte[][] file = filePart(req, "file");
            JsonObject out = new JsonObject();
            out.addProperty("url", server.keepFile(req, contentType(file[1], new String(file[0], StandardCharsets.ISO_8859_1)), file[1]));
            return out;
        });
    }

    /**
     * The part called name of a multipart/form-data body: {the part's Content-Type (ISO-8859-1
     * bytes, empty when absent), its content}. 400 MissingParameter when there is none or it is empty.
     */
    static byte[][] filePart(ApiServer.Request req, String name) {
        String type = req.contentType;
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at >= 0 && type.startsWith("multipart/")) {
            String boundary = type.substring(at + "boundary=".length()).split(";")[0].trim().replace("\"", "");
            String body = new String(req.body, StandardCharsets.ISO_8859_1);
            String delimiter = "--" + boundary;
            int start = body.indexOf(delimiter);
            while (start >= 0) {
                int headersStart = start + delimiter.length() + 2;
                int next = body.indexOf("\r\n" + delimiter, headersStart);
                int headersEnd = body.indexOf("\r\n\r\n", headersStart);
                if (next < 0 || headersEnd < 0 || headersEnd > next) break;
                String headers = body.substring(headersStart, headersEnd);
                if (headers.matches("(?is).*content-disposition:[^\r\n]*\\bname=\"?" + Pattern.quote(name) + "\"?(;|\r|\n|$).*")) {
                    String partType = "";
                    for (String line : headers.split("\r\n")) {
                        if (line.toLowerCase().startsWith("content-type:")) partType = line.substring("content-type:".length()).trim();
                    }
                    byte[] content = body.substring(headersEnd + 4, next).getBytes(StandardCharsets.ISO_8859_1);
                    if (content.length > 0) return new byte[][]{partType.getBytes(StandardCharsets.ISO_8859_1), content};
                }
                start = next + 2;
            }
        }
        throw new ApiServer.ApiError(400, "MissingParameter", name);
    }

    /** The image type the bytes start with, else given (when it names one type), else application/octet-stream. */
    static String contentType(byte[] bytes, String given) {
        if (startsWith(bytes, 0, 0x89, 'P', 'N', 'G')) return "image/png";
        if (startsWith(bytes, 0, 0xFF, 0xD8, 0xFF)) return "image/jpeg";
        if (startsWith(bytes, 0, 'G', 'I', 'F', '8')) return "image/gif";
        if (startsWith(bytes, 0, 'R', 'I', 'F', 'F') && startsWith(bytes, 8, 'W', 'E', 'B', 'P')) return "image/webp";
        return given != null && !given.isEmpty() && !given.contains("*") ? given : "application/octet-stream";
    }

    private static boolean startsWith(byte[] bytes, int offset, int... magic) {
        if (bytes.length < offset + magic.length) return false;
        for (int i = 0; i < magic.length; i++) {
            if ((bytes[offset + i] & 0xFF) != magic[i]) return false;
        }
        return true;
    }
}
