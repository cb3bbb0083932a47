// Stand-in for android.graphics.pdf.PdfRenderer under Robolectric, whose real one fails at sdk 35
// (NoSuchMethodError FileDescriptor.getOwnerId$). Registered in robolectric.properties. It reads
// the page count and page sizes from the file with PDFBox and renders each page as a plain white
// page of that size.
package com.lanvevio.poxa.stub;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
  private final List<int[]> sizes = new ArrayList<>();

  @Implementation
  protected void __constructor__(ParcelFileDescriptor input) throws IOException {
    // The descriptor is the app's, which it closes with the renderer: read it without closing.
    byte[] bytes = new FileInputStream(input.getFileDescriptor()).readAllBytes();
    try (PDDocument doc = PDDocument.load(bytes)) {
      for (PDPage page : doc.getPages()) {
        sizes.add(new int[] {(int) page.getMediaBox().getWidth(), (int) page.getMediaBox().getHeight()});
      }
    }
  }

  @Implementation
  protected int getPageCount() {
    return sizes.size();
  }

  @Implementation
  protected PdfRenderer.Page openPage(int index) {
    PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
        ClassParameter.from(PdfRenderer.class, null), ClassParameter.from(int.class, index));
    ShadowPage shadow = Shadow.extract(page);
    shadow.size = sizes.get(index);
    return page;
  }

  @Implementation
  protected void close() {}

  /** One page of the file: its size, and a plain white rendering. */
  @Implements(PdfRenderer.Page.class)
  public static class ShadowPage {
    int[] size;

    @Implementation
    protected void __constructor__(PdfRenderer renderer, int index) {}

    @Implementation
    protected int getWidth() {
      return size[0];
    }

    @Implementation
    protected int getHeight() {
      return size[1];
    }

    @Implementation
    protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
      destination.eraseColor(Color.WHITE);
    }

    @Implementation
    protected void close() {}
  }
}
