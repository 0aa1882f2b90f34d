/*
 * Asks a list of ImageHeaderParser objects, in order, for an image's type or orientation and
 * returns the first definite answer. The public overloads differ by source. An InputStream is
 * marked once and reset after each parser, so every parser reads from the start. A
 * ParcelFileDescriptorRewinder is rewound and wrapped in a fresh buffered stream for each parser.
 * A ByteBuffer is passed as it is. Each overload wraps its source in an OrientationGetter or
 * TypeGetter and hands it to a private loop, which stops at the first value other than -1 or
 * UNKNOWN.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class ImageHeaderUtils {

    // Returns the first orientation reported by any parser, or -1 if none knows it.
    private static int getOrientation(List<ImageHeaderParser> imageHeaderParsers, OrientationGetter getter)
            throws IOException {
        // An empty parser list skips the loop and yields -1. An IOException from any parser ends
        // the search and propagates to the caller.
        int size = imageHeaderParsers.size();
        for (int i = 0; i < size; i++) {
            int orientation = getter.getOrientation(imageHeaderParsers.get(i));
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }

    // Returns the first known type reported by any parser, or UNKNOWN.
    private static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> imageHeaderParsers, TypeGetter getter)
            throws IOException {
        // Same search for types: an empty list gives UNKNOWN, and a parser's IOException
        // propagates.
        int size = imageHeaderParsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType type = getter.getType(imageHeaderParsers.get(i));
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static int getOrientation(List<ImageHeaderParser> imageHeaderParsers, final InputStream is, final ArrayPool byteArrayPool) throws
            IOException {
        if (is == null) {
            return -1;
        }
        // Streams that cannot mark are wrapped in a RecyclableBufferedInputStream whose buffers
        // come from the pool, so the reset below works for any input.
        final InputStream markedStream = is.markSupported() ? is : new RecyclableBufferedInputStream(is, byteArrayPool);
        // 5 MB read limit so every parser can rewind to the start
        markedStream.mark(5242880);
        final OrientationGetter orientable = new OrientationGetter()
        {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException
            {
                try {
                    return parser.getOrientation(markedStream, byteArrayPool);
                } finally {
                    // Resetting in finally returns the stream to the marked start for the next
                    // parser, and for the caller after the search, even when this parser throws.
                    // Reading past the mark limit can make reset throw IOException.
                    markedStream.reset();
                }
            }
        };
        return getOrientation(imageHeaderParsers, orientable);
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> imageHeaderParsers, final InputStream is,
            final ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        // Same wrap, mark and reset scheme as the stream-based getOrientation.
        final InputStream markedStream = is.markSupported() ? is : new RecyclableBufferedInputStream(is, byteArrayPool);
        // 5 MB read limit so every parser can rewind to the start
        markedStream.mark(5242880);
        final TypeGetter typeGetter = new TypeGetter()
        {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException
            {
                try {
                    return parser.getType(markedStream);
                } finally {
                    markedStream.reset();
                }
            }
        };
        return getType(imageHeaderParsers, typeGetter);
    }

    public static int getOrientation(List<ImageHeaderParser> imageHeaderParsers, final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool byteArrayPool) throws IOException {
        final OrientationGetter orientable = new OrientationGetter()
        {
            @Override
            public int getOrientation(ImageHeaderParser parser) throws IOException
            {
                // Each parser gets its own buffered stream, opened on the descriptor right after
                // rewinding it, so it always starts at offset zero.
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getOrientation(is, byteArrayPool);
                } finally {
                    if (is != null) {
                        try {
                            // A failure to close is ignored so it cannot replace the parser's
                            // result or exception.
                            is.close();
                        } catch (IOException ex) {}
                    }
                    // Rewinds again after the parser, so the next parser and the caller after the
                    // loop find the descriptor at its start.
                    rewinder.rewindAndGet();
                }
            }
        };
        return getOrientation(imageHeaderParsers, orientable);
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> imageHeaderParsers, final ByteBuffer byteBuffer)
            throws IOException {
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final TypeGetter typeGetter = new TypeGetter()
        {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException
            {
                // The same buffer object goes to every parser, with no mark or reset step between
                // them.
                return parser.getType(byteBuffer);
            }
        };
        return getType(imageHeaderParsers, typeGetter);
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> imageHeaderParsers, final ParcelFileDescriptorRewinder rewinder,
            final ArrayPool byteArrayPool) throws IOException {
        final TypeGetter typeGetter = new TypeGetter()
        {
            @Override
            public ImageHeaderParser.ImageType getType(ImageHeaderParser parser) throws IOException
            {
                // Same per-parser rewind, open, close and rewind cycle as the descriptor-based
                // getOrientation.
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(new FileInputStream(rewinder.rewindAndGet().getFileDescriptor()), byteArrayPool);
                    return parser.getType(is);
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ex) {}
                    }
                    rewinder.rewindAndGet();
                }
            }
        };
        return getType(imageHeaderParsers, typeGetter);
    }
    /**
     * Callbacks that let the two private loops run one query per parser without knowing the kind
     * of source.
     */
    private interface OrientationGetter {
        int getOrientation(ImageHeaderParser imageHeaderParser) throws IOException;
    }
    private interface TypeGetter {
        ImageHeaderParser.ImageType getType(ImageHeaderParser imageHeaderParser) throws IOException;
    }
}
