// Stand-in replacement of the shop's server: uploads (raw bytes stored in a temp folder) and the files it serves back.
package com.lannolio.server;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

class FileRoutes {

    static void register(StubServer s) {
        Store st = s.store;
        for (String kind : new String[]{"idcardfront", "idcardback", "losepic1", "losepic2", "losepic3"}) {
            s.on("file/upload" + kind + "/", r -> {
                if (r.body.length == 0) {
                    r.send(400, "text/plain", "empty upload");
                    return;
                }
                String name = kind + "_" + System.nanoTime() + ((r.body[0] & 0xff) == 0xFF ? ".jpg" : ".png");
                Files.write(st.uploads.resolve(name), r.body);
                System.out.println("[server] stored " + r.body.length + " bytes as " + st.uploads.resolve(name));
                r.send(200, "text/plain", "upload/" + name);
            });
        }
        s.on("upload/", r -> {
            Path f = st.uploads.resolve(r.tail);
            if (!Files.isRegularFile(f)) {
                r.send(404, "text/plain", "no file " + r.tail);
            } else {
                r.send(200, r.tail.endsWith(".jpg") ? "image/jpeg" : "image/png", Files.readAllBytes(f));
            }
        });
    }

    /** True when the path is one this server answered for an upload. */
    static boolean stored(Store st, String path) {
        return path.startsWith("upload/") && Files.isRegularFile(st.uploads.resolve(path.substring(7)));
    }

    /** A small solid-colour PNG, its colour taken from the name (a dark shade, so that it shows on white). */
    static byte[] png(String name) throws IOException {
        BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(name.hashCode() & 0x7F7F7F | 0x202020).getRGB();
        for (int x = 0; x < 16; x++) {
            for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
