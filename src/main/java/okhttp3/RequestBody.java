package okhttp3;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.Charset;

import javax.annotation.Nullable;

import okhttp3.internal.Util;
import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Source;

public abstract class RequestBody {

	@Nullable
	public abstract MediaType contentType();

	public long contentLength() throws FileNotFoundException {
		return -1L;
	}

	public abstract void writeTo(BufferedSink sink) throws FileNotFoundException;

	public static RequestBody create(@Nullable MediaType contentType, String content) {
		Charset charset = Util.UTF_8;
		if (contentType != null) {
			charset = contentType.charset();
			// A content type without a charset is sent as UTF-8, and "; charset=utf-8" is appended
			// so the header matches the bytes.
			if (charset == null) {
				charset = Util.UTF_8;
				contentType = MediaType.parse(contentType + "; charset=utf-8");
			}
		}
		byte[] bytes = content.getBytes(charset);
		return create(contentType, bytes);
	}

	public static RequestBody create(@Nullable final MediaType contentType, final ByteString content) {
		return new RequestBody() {
			@Override
			@Nullable
			public MediaType contentType() {
				return contentType;
			}

			@Override
			public long contentLength() {
				return content.size();
			}

			@Override
			public void writeTo(BufferedSink sink) {
				sink.write(content);
			}
		};
	}

	public static RequestBody create(@Nullable MediaType contentType, byte[] content) {
		return create(contentType, content, 0, content.length);
	}

	public static RequestBody create(@Nullable final MediaType contentType, final byte[] content, final int offset,
			final int byteCount) {
		if (content == null) {
			throw new NullPointerException("content == null");
		}
		// Rejects an offset or count that falls outside the array before any body is built.
		Util.checkOffsetAndCount(content.length, offset, byteCount);
		return new RequestBody() {
			@Override
			@Nullable
			public MediaType contentType() {
				return contentType;
			}

			@Override
			public long contentLength() {
				// The length is byteCount, not content.length: for a 10-byte array with offset 2
				// and count 5, it is 5.
				return byteCount;
			}

			@Override
			public void writeTo(BufferedSink sink) {
				sink.write(content, offset, byteCount);
			}
		};
	}

	public static RequestBody create(@Nullable final MediaType contentType, final File file) {
		if (file == null) {
			throw new NullPointerException("file == null");
		}
		return new RequestBody() {
			@Override
			@Nullable
			public MediaType contentType() {
				return contentType;
			}

			@Override
			public long contentLength() {
				// Length is read from the file at call time, not when the body is created.
				return file.length();
			}

			@Override
			public void writeTo(BufferedSink sink) throws FileNotFoundException {
				Source source = null;
				try {
					source = Okio.source(file);
					sink.writeAll(source);
				} finally {
					// Closed even if writing fails.
					Util.closeQuietly(source);
				}
			}
		};
	}
}
