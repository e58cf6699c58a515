/*
 * Lays out an invoice as a PDF sized to the requested print media, or ISO A6 when none is given,
 * and writes it to a file. generatePdf first sets page metrics, then buildBlocks turns PrintData
 * into groups of drawable rows. paginateBlocks splits those groups into pages and stamps each
 * row's y position. The drawing loop then renders every row at that y. Rows carry only a height
 * (verticalSpacing) until pagination runs, so metrics, block building and pagination must happen
 * in that order before anything is drawn.
 */
package com.velteza.deliverytask.data.usecase.print

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.print.PrintAttributes

import com.velteza.deliverytask.api.model.PrintData
import com.velteza.legacynotes.api.repository.PathCommand

import java.io.File
import java.io.FileOutputStream

class InvoicePdfGenerator(
  private val printData: PrintData,
  private val printAttributes: PrintAttributes?,
) {
  private val defaultTypeface = Typeface.MONOSPACE

  /**
   * These starting values are placeholders; setupPageMetrics overwrites all of them before any
   * layout is built.
   */
  private var pageWidth = 350f
  private var horPaddings = 350f / 10
  private var pageHeight = 1000f
  private var baseTextSize = 20f
  private var contentTextSize = 20f
  private var strokeSize = 2f

  /**
   * Column x positions in points, measured from the page's left edge; setupPageMetrics sets them.
   */
  private var itemNameWidth: Int = 0
  private var priceXoffset: Int = 0
  private var quantityXoffset: Int = 0

  /**
   * Base row type: y is the baseline or bottom edge that paginateBlocks assigns, and
   * verticalSpacing is the height the row takes on a page.
   */
  open class DrawableContent(
    open val paint: Paint,
    open var y: Float = 0f,
    val verticalSpacing: Float,
  )

  /**
   * A text row drawn at the left padding; it advances by the paint's fontSpacing, so an empty text
   * works as a vertical spacer sized by its paint.
   */
  class TextLine(
    val text: String,
    paint: Paint,
    y: Float = 0f,
  ) : DrawableContent(
    paint = paint,
    y = y,
    verticalSpacing = paint.fontSpacing,
  )

  /**
   * A horizontal rule across the content width whose height on the page equals its stroke width.
   */
  class Line(
    paint: Paint,
    y: Float = 0f,
  ) : DrawableContent(
    paint = paint,
    y = y,
    verticalSpacing = paint.strokeWidth,
  )

  /**
   * One cell of a MultiTextLine: x is an absolute page coordinate, yOffset is added to the row's
   * y, and a null paint falls back to the row's paint.
   */
  class MultiText(
    val text: String,
    val x: Int,
    val yOffset: Int = 0,
    val paint: Paint? = null,
  )

  /**
   * The drawing loop places the image by drawRect alone and ignores the y that pagination assigns;
   * the rect height only reserves space in the page flow.
   */
  class BitmapLine(
    val bitmap: Bitmap,
    val srcRect: Rect,
    val drawRect: Rect,
  ) : DrawableContent(
    paint = Paint(),
    y = drawRect.top.toFloat(),
    verticalSpacing = drawRect.height().toFloat(),
  )

  class MultiTextLine(
    val texts: List<MultiText>,
    paint: Paint,
    y: Float = 0f,
  ) : DrawableContent(
    paint = paint,
    y = y,
    verticalSpacing = paint.fontSpacing,
  )

  /**
   * Reserves height points for a signature; drawSignature fits the path into width by height above
   * the y that pagination assigns.
   */
  class SignatureLine(
    val pathCommands: List<PathCommand>,
    val width: Float,
    val height: Float,
    paint: Paint,
  ) : DrawableContent(
    paint = paint,
    y = 0f,
    verticalSpacing = height,
  )

  /**
   * A group of rows; when needPaginate is true the whole group moves to a new page rather than
   * being split.
   */
  data class Block(
    val lines: List<DrawableContent>,
    val needPaginate: Boolean = true,
  ) {
    /**
     * Total reserved height; for example, rows of 14, 1 and 14 give 29.
     */
    val height: Float
      get() = lines.sumOf { it.verticalSpacing.toDouble() }.toFloat()
  }

  /**
   * Builds, paginates and draws all pages, then writes the document to outputFile and returns that
   * same file.
   */
  fun generatePdf(outputFile: File): File {
    setupPageMetrics()

    val pdfDocument = PdfDocument()
    var pageNumber = 1

    val pages = paginateBlocks(buildBlocks())

    // Page numbers start at 1, and every page has the same media size.
    pages.forEach { page ->
      val pageInfo = PdfDocument.PageInfo.Builder(
        pageWidth.toInt(),
        pageHeight.toInt(),
        pageNumber++,
      ).create()

      val pdfPage = pdfDocument.startPage(pageInfo)
      val canvas = pdfPage.canvas
      // Positions come from the y values stamped in paginateBlocks; rows with a right-aligned
      // paint end at their x instead of starting there.
      page.forEach { content ->
        when (content) {
          is TextLine -> canvas.drawText(content.text, horPaddings, content.y, content.paint)
          is Line -> canvas.drawLine(horPaddings, content.y, pageWidth - horPaddings, content.y, content.paint)
          is SignatureLine -> drawSignature(canvas, content)
          is BitmapLine -> {
            canvas.drawBitmap(
              content.bitmap,
              content.srcRect,
              content.drawRect,
              null,
            )
          }

          is MultiTextLine -> {
            content.texts.forEach { text ->
              canvas.drawText(
                text.text,
                text.x.toFloat(),
                content.y + text.yOffset,
                text.paint ?: content.paint,
              )
            }
          }

          else -> {} // Do nothing
        }
      }

      pdfDocument.finishPage(pdfPage)
    }

    // The finally block closes the PdfDocument even when opening or writing the stream throws; the
    // exception still reaches the caller.
    try {
      FileOutputStream(outputFile).use { pdfDocument.writeTo(it) }
    } finally {
      pdfDocument.close()
    }

    return outputFile
  }

  /**
   * 25.4 mm per inch and 72 points per inch, so 105 mm becomes 297.6 pt.
   */
  private fun millimetersToPoints(mm: Float): Float {
    return mm / 25.4f * 72f
  }

  private fun pointsToMillimeters(pt: Float): Float {
    return pt / 72f * 25.4f
  }

  /**
   * Page size in points comes from the media size in mils. For example, a 4000-mil width gives 288
   * pt, a padding of 14.4, a content width of 259.2, itemNameWidth 129, priceXoffset (129 + 51.84)
   * = 180 and quantityXoffset (180 + 31.104) = 211.
   */
  private fun setupPageMetrics() {
    val mediaSize =
      printAttributes?.mediaSize ?: PrintAttributes.MediaSize.ISO_A6
    val widthMils = mediaSize.widthMils
    val heightMils = mediaSize.heightMils

    // Mils (1/1000 inch) to points (1/72 inch)
    pageWidth = widthMils.toFloat() / 1000f * 72f
    pageHeight = heightMils.toFloat() / 1000f * 72f

    baseTextSize = 12f
    contentTextSize = 10f
    strokeSize = 1f

    horPaddings = pageWidth * .05f
    val contentWidth = pageWidth - horPaddings * 2

    itemNameWidth = (contentWidth * .5f).toInt()
    priceXoffset = (itemNameWidth + contentWidth * .2f).toInt()
    quantityXoffset = (priceXoffset + contentWidth * .12f).toInt()
  }

  /**
   * Builds the blocks in a fixed order: header, one block per item, totals, optional cash and
   * customer-reference blocks, an optional note, the signature, and route metadata.
   */
  private fun buildBlocks(): List<Block> {
    val blocks = mutableListOf<Block>()

    val headerLines = mutableListOf<DrawableContent>()
    // The logo is scaled to half the page width and centred. For example, a 400x200 bitmap on a
    // 288-pt page gives ratio 0.36 and height 72, drawn from x 72 to 216 and y 12 to 84.
    printData.logoBitmap?.let { logoBitmap ->
      val logoWidthRatio = pageWidth / 2f / logoBitmap.width
      val logoHeight = (logoBitmap.height * logoWidthRatio).toInt()
      val source = Rect(0, 0, logoBitmap.width, logoBitmap.height)
      val dest = Rect(
        (pageWidth / 2f - logoBitmap.width * logoWidthRatio / 2f).toInt(),
        baseTextSize.toInt(),
        (pageWidth / 2f + logoBitmap.width * logoWidthRatio / 2f).toInt(),
        logoHeight + baseTextSize.toInt(),
      )
      headerLines.add(
        BitmapLine(
          bitmap = logoBitmap,
          srcRect = source,
          drawRect = dest,
        ),
      )
      headerLines.add(textLine("", createTextPaint(baseTextSize / 2)))
    }

    headerLines.add(
      textLine(
        printData.title,
        createTextPaint(baseTextSize * 1.5f),
      ),
    )

    headerLines.add(textLine("", createTextPaint(baseTextSize / 2f)))

    headerLines.add(strokeLine(strokeSize))

    headerLines.add(textLine("", createTextPaint(baseTextSize / 2)))

    // Empty fields are skipped so that they do not leave a blank wrapped line.
    if (printData.customerExternalIdName.isNotEmpty()) {
      headerLines.addAll(
        wrapAndTextLines(
          text = printData.customerExternalIdName,
          size = baseTextSize,
        ),
      )
    }
    headerLines.addAll(
      wrapAndTextLines(
        text = printData.customerName,
        size = baseTextSize,
      ),
    )
    headerLines.addAll(
      wrapAndTextLines(
        text = printData.address,
        size = baseTextSize,
      ),
    )
    headerLines.addAll(wrapAndTextLines(text = printData.invoiceIdString, size = baseTextSize))
    if (printData.paymentTermsString.isNotEmpty()) {
      headerLines.addAll(
        wrapAndTextLines(
          text = printData.paymentTermsString,
          size = baseTextSize,
        ),
      )
    }

    headerLines.add(textLine("", createTextPaint(baseTextSize / 2)))

    headerLines.add(textLine(printData.date, createTextPaint(baseTextSize, true)))

    headerLines.add(textLine("", createTextPaint(contentTextSize)))
    headerLines.add(strokeLine(strokeSize))
    headerLines.add(textLine("", createTextPaint(contentTextSize)))

    val rightAlignedPaint = createRightAlignedPaint(contentTextSize)

    // ITEM starts at the left padding; PRICE, QTY and TOTAL are right-aligned so each ends at its
    // column x.
    val tableHeaderLines = listOf(
      MultiText("ITEM", horPaddings.toInt()),
      MultiText("PRICE", priceXoffset, paint = rightAlignedPaint),
      MultiText("QTY", quantityXoffset, paint = rightAlignedPaint),
      MultiText("TOTAL", (pageWidth - horPaddings).toInt(), paint = rightAlignedPaint),
    )
    headerLines.add(
      multiTextLine(tableHeaderLines, createTextPaint(contentTextSize)),
    )

    headerLines.add(textLine("", createTextPaint(contentTextSize)))
    blocks.add(Block(headerLines))

    // Each item becomes its own block, so an item's wrapped name, code and spacer are never split
    // across pages.
    printData.data.forEach { item ->
      val nameLines = wrapText(item.name, createTextPaint(contentTextSize), itemNameWidth.toFloat())
      val itemLines = mutableListOf<DrawableContent>()
      // Moves the numbers down to sit beside the middle of a wrapped name. For example, three name
      // lines at size 10 give 3*10/2 - 5 = 10 pt; a single line gives 0.
      val itemOffsetY = if (nameLines.size > 1) {
        (nameLines.size.toFloat() * contentTextSize / 2 - contentTextSize / 2).toInt()
      } else {
        0
      }

      val itemLine = listOf(
        MultiText(nameLines.firstOrNull() ?: "", horPaddings.toInt()),
        MultiText(item.price, priceXoffset, itemOffsetY, rightAlignedPaint),
        MultiText(item.qty, quantityXoffset, itemOffsetY, rightAlignedPaint),
        MultiText(item.total, (pageWidth - horPaddings).toInt(), itemOffsetY, rightAlignedPaint),
      )

      itemLines.add(
        multiTextLine(
          texts = itemLine,
          paint = createTextPaint(contentTextSize),
        ),
      )

      itemLines.addAll(nameLines.drop(1).map { textLine(it, createTextPaint(contentTextSize)) })

      itemLines.add(textLine(item.itemCode, createTextPaint(contentTextSize * .8f)))

      itemLines.add(textLine("", createTextPaint(contentTextSize)))

      blocks.add(Block(lines = itemLines))
    }

    val rightAlignedBoldPaint = createRightAlignedPaint(baseTextSize, bold = true)
    // Places the right edge of the total quantity one padding to the left of where the
    // right-aligned total text starts.
    val totalQntTextX = pageWidth - horPaddings * 2 - rightAlignedBoldPaint.measureText(printData.totalText)
    val totalItemLines = mutableListOf(
      strokeLine(strokeSize * 2),
      textLine("", createTextPaint(baseTextSize)),
      multiTextLine(
        texts = listOf(
          MultiText(printData.totalLabelText, horPaddings.toInt()),
          MultiText(printData.totalQntText, totalQntTextX.toInt(), paint = rightAlignedBoldPaint),
          MultiText(printData.totalText, (pageWidth - horPaddings).toInt(), paint = rightAlignedBoldPaint),
        ),
        paint = createTextPaint(baseTextSize, bold = true),
      ),
      textLine("", createTextPaint(baseTextSize)),
      strokeLine(strokeSize * 2),
    )
    blocks.add(Block(lines = totalItemLines))

    if (printData.cashReceived.isNotBlank()) {
      val cashReceivedLines = mutableListOf(
        textLine("", createTextPaint(baseTextSize * 2)),
        multiTextLine(
          texts = listOf(
            MultiText(printData.cashOnDeliveryText, horPaddings.toInt()),
            MultiText(
              printData.cashReceived,
              (pageWidth - horPaddings).toInt(),
              paint = createRightAlignedPaint(baseTextSize),
            ),
          ),
          paint = createTextPaint(contentTextSize),
        ),
        textLine("", createTextPaint(baseTextSize / 3)),
        strokeLine(strokeSize),
      )

      blocks.add(Block(lines = cashReceivedLines))
    }

    // Uses the same layout as the cash block, showing the customer reference label and value
    // instead.
    if (printData.customerRefValue.isNotBlank()) {
      val cashReceivedLines = mutableListOf(
        textLine("", createTextPaint(baseTextSize * 2)),
        multiTextLine(
          texts = listOf(
            MultiText(printData.customerRefLabel, horPaddings.toInt()),
            MultiText(
              printData.customerRefValue,
              (pageWidth - horPaddings).toInt(),
              paint = createRightAlignedPaint(baseTextSize),
            ),
          ),
          paint = createTextPaint(contentTextSize),
        ),
        textLine("", createTextPaint(baseTextSize / 3)),
        strokeLine(strokeSize),
      )

      blocks.add(Block(lines = cashReceivedLines))
    }

    if (printData.note.isNotBlank()) {
      val noteData = mutableListOf<DrawableContent>()
      noteData.add(textLine("", createTextPaint(baseTextSize / 3)))

      noteData.addAll(
        wrapText(printData.note, createTextPaint(contentTextSize), pageWidth - horPaddings * 2)
          .map { textLine(it, createTextPaint(contentTextSize)) },
      )

      // needPaginate is false, so a long note can break across pages line by line.
      blocks.add(Block(lines = noteData, needPaginate = false))
    }

    val signeeBlock = listOf(
      signatureLine(printData.signaturePath, strokeSize),
      textLine("", createTextPaint(baseTextSize)),
      multiTextLine(
        texts = listOf(
          MultiText(
            printData.signatureText,
            horPaddings.toInt(),
            paint = createTextPaint(contentTextSize),
          ),
          MultiText(
            printData.signeeName,
            (pageWidth - horPaddings).toInt(),
            paint = createRightAlignedPaint(contentTextSize),
          ),
        ),
        paint = createTextPaint(contentTextSize),
      ),
      textLine("", createTextPaint(baseTextSize / 3)),
      strokeLine(strokeSize),
    )
    blocks.add(Block(lines = signeeBlock))

    // The route metadata is printed at half the base size after a large spacer.
    val workflowId = printData.routeMetadata

    val smallTextE = mutableListOf<DrawableContent>()
    smallTextE.add(textLine("", paint = createTextPaint(baseTextSize * 3)))
    smallTextE.add(
      textLine(
        text = "${workflowId.workflowIdLabel} ${workflowId.workflowId}",
        paint = createTextPaint(baseTextSize / 2),
      ),
    )
    smallTextE.addAll(
      wrapAndTextLines(
        text = "${workflowId.memberNameLabel} ${workflowId.memberName}",
        size = baseTextSize / 2,
      ),
    )
    blocks.add(Block(lines = smallTextE))

    return blocks
  }

  /**
   * Every call returns a new Paint in the monospace family, bold or normal, with the given
   * alignment.
   */
  private fun createTextPaint(
    size: Float,
    bold: Boolean = false,
    align: Paint.Align = Paint.Align.LEFT,
  ): Paint {
    return Paint().apply {
      isAntiAlias = true
      textSize = size
      typeface = Typeface.create(
        defaultTypeface,
        if (bold) Typeface.BOLD else Typeface.NORMAL,
      )
      textAlign = align
    }
  }

  private fun createRightAlignedPaint(size: Float, bold: Boolean = false): Paint {
    return createTextPaint(size = size, bold = bold, align = Paint.Align.RIGHT)
  }

  /**
   * Black antialiased stroke paint, used for rules and for the signature path.
   */
  private fun createStrokePaint(size: Float): Paint {
    return Paint().apply {
      isAntiAlias = true
      strokeWidth = size
      style = Paint.Style.STROKE
      color = Color.BLACK
    }
  }

  private fun textLine(text: String, paint: Paint): TextLine {
    return TextLine(text, paint)
  }

  private fun multiTextLine(
    texts: List<MultiText>,
    paint: Paint,
  ): MultiTextLine {
    return MultiTextLine(texts, paint)
  }

  private fun strokeLine(size: Float): Line {
    return Line(createStrokePaint(size))
  }

  /**
   * The signature area is ten base text sizes tall and as wide as the content area.
   */
  private fun signatureLine(pathCommands: List<PathCommand>, size: Float): SignatureLine {
    val paint = createStrokePaint(size)
    paint.textSize = size
    val signatureHeight = baseTextSize * 10
    return SignatureLine(
      pathCommands = pathCommands,
      width = pageWidth - horPaddings * 2,
      height = signatureHeight,
      paint = paint,
    )
  }

  /**
   * Rebuilds the path from its commands, then scales it uniformly by the smaller of the two fit
   * ratios so its aspect ratio is kept. It is centred horizontally within the content width.
   * Vertically it is centred in the slot that ends at line.y, shifted down by baseTextSize.
   */
  private fun drawSignature(canvas: Canvas, line: SignatureLine) {
    val path = Path()

    line.pathCommands.forEach { command ->
      when (command) {
        is PathCommand.Move -> path.moveTo(command.x, command.y)
        is PathCommand.Line -> path.lineTo(command.x, command.y)
        is PathCommand.Rect -> path.addRect(command.left, command.top, command.right, command.bottom, Path.Direction.CW)
      }
    }

    val pathBounds = RectF()
    path.computeBounds(pathBounds, true)

    val scaleX = line.width / pathBounds.width()
    val scaleY = line.height / pathBounds.height()
    val scale = minOf(scaleX, scaleY)

    val scaledWidth = pathBounds.width() * scale
    val scaledHeight = pathBounds.height() * scale
    val startX = horPaddings + (line.width - scaledWidth) / 2f
    val startY = line.y - line.height + baseTextSize + (line.height - scaledHeight) / 2f

    val matrix = Matrix()
    matrix.setScale(scale, scale)
    // Scaling happens first and translation second, so the scaled bounds' top-left corner lands on
    // (startX, startY).
    matrix.postTranslate(startX - pathBounds.left * scale, startY - pathBounds.top * scale)

    path.transform(matrix)

    canvas.drawPath(path, line.paint)
  }

  /**
   * Wraps the text to the full content width. paintFor is called once for measuring and again for
   * each line, so every row gets its own Paint.
   */
  private fun wrapAndTextLines(
    text: String,
    size: Float,
    paintFor: (Float) -> Paint = { createTextPaint(it) },
  ): List<TextLine> {
    val lines = wrapText(text, paintFor(size), pageWidth - horPaddings * 2)
    return lines.map { textLine(it, paintFor(size)) }
  }

  /**
   * Splits on LF or CRLF, and a blank source line stays as an empty row. Words are joined greedily
   * while the measured width fits maxWidth; a word wider than maxWidth alone is placed on its own
   * line unbroken. For example, if "aa bb" fits and "aa bb cc" does not, the result is ["aa bb",
   * "cc"].
   */
  private fun wrapText(text: String, paint: Paint, maxWidth: Float): List<String> {
    val lines = mutableListOf<String>()

    "\\r?\\n".toRegex().split(text).forEach { rawLine ->
      if (rawLine.isBlank()) {
        lines.add("")
        return@forEach
      }

      val words = rawLine.split(" ")
      var lineBuilder = StringBuilder()

      words.forEach { word ->
        val testLine = if (lineBuilder.isEmpty()) word else "$lineBuilder $word"
        val testWidth = paint.measureText(testLine)

        if (testWidth <= maxWidth) {
          if (lineBuilder.isNotEmpty()) {
            lineBuilder.append(" ")
          }
          lineBuilder.append(word)
        } else {
          if (lineBuilder.isNotEmpty()) {
            lines.add(lineBuilder.toString())
          }
          lineBuilder = StringBuilder(word)
        }
      }
      if (lineBuilder.isNotEmpty()) {
        lines.add(lineBuilder.toString())
      }
    }

    return lines
  }

  /**
   * Fills pages top to bottom by reserved height, starting a new page when the next block, or the
   * next row of a non-paginated block, would pass pageHeight. A block taller than a page is still
   * placed whole.
   */
  private fun paginateBlocks(blocks: List<Block>): List<List<DrawableContent>> {
    val pages = mutableListOf<List<DrawableContent>>()
    var currentPage = mutableListOf<DrawableContent>()
    var currentHeight = 0f

    blocks.forEach { block ->
      if (block.needPaginate) {
        if (currentHeight + block.height > pageHeight) {
          pages.add(currentPage)
          currentPage = mutableListOf()
          currentHeight = 0f
        }

        currentPage.addAll(block.lines)
        currentHeight += block.height
      } else {
        block.lines.forEach { content ->
          if (currentHeight + content.verticalSpacing > pageHeight) {
            pages.add(currentPage)
            currentPage = mutableListOf()
            currentHeight = 0f
          }

          currentPage.add(content)
          currentHeight += content.verticalSpacing
        }
      }
    }

    if (currentPage.isNotEmpty()) {
      pages.add(currentPage)
    }

    // Each row's y is the running total of heights on its page with no top margin. For example, a
    // text row of spacing 14 followed by a 1-pt rule gets y 14 and then 15, and text uses that y
    // as its baseline.
    pages.forEach { pageContent ->
      var y = 0f
      pageContent.forEach { content ->
        y += content.verticalSpacing
        content.y = y
      }
    }

    return pages
  }
}
