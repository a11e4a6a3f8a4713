/*
 * Binds PdfViewActivity's three view fields from the inflated layout and clears them again on
 * unbind.
 */
package com.my.freight.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.my.freight.R;

public class PdfViewActivity_ViewBinding implements Unbinder {
    public PdfViewActivity target;

    public PdfViewActivity_ViewBinding(PdfViewActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing from source or the view has
        // another type.
        target.tvSign = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tvSign'", TextView.class);
        target.tvline = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_line, "field 'tvline'", TextView.class);
        target.pdfView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.pdf_view, "field 'pdfView'", PDFView.class);
    }

    @Override
    public void unbind() {
        PdfViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvSign = null;
        target.tvline = null;
        target.pdfView = null;
    }
}
