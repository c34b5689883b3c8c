/*
 * Helpers shared by the profile tests. photo writes a solid-colour JPEG of a given size with
 * java.awt and ImageIO, standing in for a camera or gallery file. read and download fetch raw
 * bytes so an uploaded picture can be compared with its source. Crops registers on the app's event
 * bus and records each ValueBean path that is posted until close unregisters it.
 */
package com.obsanix.lookme.profile;

import com.obsanix.lookme.LookMeTest;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import app.event.EventBusHolder;
import app.event.ValueBean;

/** Pictures as the camera or the media store would hold them, and what the crop screen posts. */
abstract class ProfileTestBase extends LookMeTest {

    /** Writes a JPEG of the given size, as a camera app writes its photo. */
    static File photo(File file, int width, int height) throws Exception {
        // Creates the missing folders, so nested paths such as images/crop/1.jpg can be written.
        file.getParentFile().mkdirs();
        // A single fill colour gives a valid picture of exact width and height.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new java.awt.Color(40, 160, 220));
        g.fillRect(0, 0, width, height);
        g.dispose();
        ImageIO.write(image, "jpg", file);
        return file;
    }

    static byte[] read(InputStream in) throws Exception {
        // try-with-resources closes the stream even when the copy fails.
        try (InputStream stream = in) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            stream.transferTo(body);
            return body.toByteArray();
        }
    }

    /** A GET through the proxy, as the app's image loader makes it. */
    static byte[] download(String url) throws Exception {
        return read(new URL(url).openStream());
    }

    /** Takes the paths the crop screen posts on the app's bus. */
    public static class Crops {
        /**
         * Reads and writes are synchronized on this list, so count can be polled while events are
         * being added.
         */
        final List<String> paths = new ArrayList<>();

        Crops() {
            // Registering in the constructor means posts made before construction are not seen;
            // close must be called or the instance stays on the bus.
            EventBusHolder.getBus().register(this);
        }

        /**
         * Appends each posted value in the order it arrives.
         */
        public void onEvent(ValueBean value) {
            synchronized (paths) {
                paths.add(value.getValue());
            }
        }

        int count() {
            synchronized (paths) {
                return paths.size();
            }
        }

        void close() {
            EventBusHolder.getBus().unregister(this);
        }
    }
}
