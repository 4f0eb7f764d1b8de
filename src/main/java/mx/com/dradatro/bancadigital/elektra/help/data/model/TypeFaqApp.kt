/*
 * Supplies the help section's FAQ categories as parcelable objects, with all their Spanish content
 * built in code. A TypeFaqApp holds a category title, a numeric id, a description and its list of
 * FaqApp entries. The companion object is also the Parcelable creator, and it assembles eight
 * categories by calling one builder per topic and attaching the list each builder returns.
 * Instances move between Android components through a Parcel: writeToParcel writes the fields in a
 * fixed order, the secondary constructor reads them back in that same order, and each FaqApp entry
 * is handled by FaqApp's own creator. No state is kept between calls, so every accessor rebuilds
 * the whole tree.
 */
package mx.com.dradatro.bancadigital.elektra.help.data.model

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equals, hashCode, toString and copy cover only the four constructor properties,
 * so the computed title never takes part in them. copy is shallow: a copied instance shares the
 * same arrayFaqs list object, so mutating one list changes both.
 */
data class TypeFaqApp(
    val titulo: String,
    val idType: Int,
    val description: String,
    val arrayFaqs: ArrayList<FaqApp>
) : Parcelable {

  /** The category's title ([titulo]). */
  val title: String get() = titulo

  /**
   * Reads the fields in exactly the order writeToParcel writes them (string, int, string, typed
   * list); any change to one side must be mirrored on the other. A null title or description
   * becomes an empty string, and a null list becomes a new empty ArrayList, so an unparcelled
   * instance never holds null.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString() ?: "",
      parcel.readInt(),
      parcel.readString() ?: "",
      parcel.createTypedArrayList(FaqApp.CREATOR) ?: arrayListOf()
  )

  /**
   * Returns 0 because none of the fields is a file descriptor, the only kind of content this flag
   * can signal.
   */
  override fun describeContents(): Int {
    return 0
  }

  /**
   * The flags argument is not used, and the FAQ list is written through writeTypedList so that
   * FaqApp.CREATOR can rebuild it in the constructor above.
   */
  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(titulo)
    parcel.writeInt(idType)
    parcel.writeString(description)
    parcel.writeTypedList(arrayFaqs)
  }

  /**
   * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on TypeFaqApp, which
   * Android's Parcel machinery looks up when unmarshalling. The same object also holds every
   * content builder below.
   */
  companion object CREATOR : Parcelable.Creator<TypeFaqApp> {

    /**
     * Builds a fresh list on every call, so callers may mutate the result without affecting later
     * calls. Categories come back in display order with idType 1 to 8, and these ids are distinct.
     * The last two categories carry an empty FAQ list and placeholder descriptions, so anything
     * that opens a category should handle zero entries.
     */
    // The help, order and product screens ask for the same list under these names.
    fun typeFaqs(): ArrayList<TypeFaqApp> = getTypeList()

    /**
     * Delegates to getTypeList like the accessor above, so each call returns a separate list and
     * separate category objects.
     */
    fun getArrayTypesFaqsApp(): ArrayList<TypeFaqApp> = getTypeList()

    /**
     * The property has no backing field; each read of TypeFaqApp.Types runs getTypeList again, so
     * two reads give two different lists that can be changed independently.
     */
    val Types: ArrayList<TypeFaqApp>
      get() = getTypeList()

    /**
     * Each category gets the list its builder returns at call time, so no FaqApp list is shared
     * between categories or between calls.
     */
    fun getTypeList(): ArrayList<TypeFaqApp> {
      val list = ArrayList<TypeFaqApp>()
      // Categories are appended in idType order, so a category's index is idType minus one; for
      // example, index 2 holds "Devoluciones y cancelaciones" with idType 3.
      list.add(
          TypeFaqApp(
              "Envíos y seguimiento", 1,
              "Todo lo que necesitas saber sobre la entrega de tu producto.", getShippingFaqs()
          )
      )
      list.add(
          TypeFaqApp(
              "Crédito Novamart", 2, "Conoce las ventajas de comprar con tu crédito.",
              getCreditFaqs()
          )
      )
      list.add(
          TypeFaqApp(
              "Devoluciones y cancelaciones", 3,
              "¿Necesitas cancelar o devolver tu producto? Encuentra como aquí.",
              getReturnFaqs()
          )
      )
      list.add(
          TypeFaqApp(
              "Reembolsos", 4, "Conoce el tiempo en el que verás reflejado tu reembolso.",
              getRefundFaqs()
          )
      )
      list.add(
          TypeFaqApp(
              "Garantías", 5,
              "Tu compra está protegida y cuentas con garantías con proveedor.",
              getWarrantyFaqs()
          )
      )
      list.add(
          TypeFaqApp("Facturación", 6, "Conoce como puedes generar la factura de tu compra.", getInvoiceFaqs())
      )
      // arrayListOf() with no arguments creates a new, empty, mutable ArrayList, which matches the
      // ArrayList<FaqApp> parameter type.
      list.add(
          TypeFaqApp("Aviso de privacidad", 7, "Descripción de la sección",arrayListOf())
      )
      list.add(
          TypeFaqApp("Términos y condiciones", 8, "Descripción de la sección",arrayListOf())
      )

      // The caller receives all eight categories; nothing here filters or sorts them afterwards.
      return list
    }

    /**
     * Builds the two credit entries; the third constructor argument counts up from 0 in the order
     * the entries are added.
     */
    fun getCreditFaqs(): ArrayList<FaqApp> {
      val list = ArrayList<FaqApp>()
      // With no priority or extra given, this entry uses FaqApp's default values for both.
      list.add(
          FaqApp(
              "¿Qué beneficios tengo al comprar en la aplicación?",
              "Al comprar por la App Novamart utilizas el crédito que ya tienes aprobado, puedes adquirir productos y pagarlos en cómodos pagos semanales."
              , 0
          )
      )
      list.add(
          FaqApp(
              "¿Puedo dar un pago inicial (enganche) al comprar?",
              "Por el momento no se puede aplicar un pago inicial (enganche) a tu compra."
              , 1
          )
      )
      return list
    }

    /**
     * Builds the five shipping entries; their answers contain inline HTML tags, so the screen that
     * shows them must render HTML, or the tags will appear as literal text.
     */
    fun getShippingFaqs(): ArrayList<FaqApp> {
      val list = ArrayList<FaqApp>()
      // The two literals are joined at compile time; the <br> before the second sentence puts it
      // on its own line once rendered.
      list.add(
          FaqApp(
              "¿Tiene algún costo el envío?",
              "Por el momento todos los productos que adquieras a través de la aplicación móvil tienen <b>envío GRATIS.</b><br>" + "¡Aprovecha ahora este beneficio!"
              , 0
          )
      )
      list.add(
          FaqApp(
              "¿Cuáles son las formas de entrega disponibles en la aplicación?",
              "Culaquier compra que hagas a través de la app llegará hasta la puerta de tu casa u oficina."
              , 1
          )
      )
      // The bold text and "Consúltalo" are markup only; this entry passes no priority or extra, so
      // nothing in the entry itself links to a postal-code check.
      list.add(
          FaqApp(
              "¿Cuáles son las áreas de cobertura para el envío?",
              "Debido a nuestra entrega exprés, por el momento <b>solo ciertos códigos postales de algunas zonas de Querétaro tienen cobertura para entrega.</b><br>" + "<br>¿Tu código postal tiene cobertura? <b>Consúltalo</b>"
              , 2
          )
      )
      list.add(
          FaqApp(
              "¿Cómo puedo dar seguimiento a mi pedido?",
              "Una vez realizada tu compra, podrás consultar el estado de tu pedido en la sección de Pedidos de Mi Cuenta de la aplicación. También recibirás un correo electrónico y un una notificación push cuando tu producto haya sido enviado y entregado."
              , 3
          )
      )

      // Four segments, each ending in <br><br>, become separate paragraphs; the double space after
      // the colon collapses to one space when rendered as HTML.
      list.add(
          FaqApp(
              "¿Cómo recibiré un producto de grandes dimensiones?",
              "La entrega se realiza específicamente en la entrada (planta baja) del domicilio registrado. <br><br>" + "El operador y Novamart no son responsables de subir o trasladar el producto a otros lugares. Ninguna paquetería contratada está autorizada a instalar equipos, retirar puertas o ventanas, ni volar mercancía o cualquier maniobra adicional. <br><br>" + "Si compraste productos de grandes dimensiones como muebles, colchones, lavadoras, frigobares, refrigeradores, estufas, entre otros, ten en cuenta esto. <br><br>" + "<b>Importante</b>:  Si el cliente solicita apoyo al operador para algún traslado, maniobra y/o instalación del producto, Novamart y la paquetería no se hacen responsables por daños a los productos. La paquetería no se hace responsable por el paquete una vez realice la entrega en la dirección indicada.<br>"
              , 4
          )
      )
      // The list returned holds five entries, numbered 0 to 4 by the third argument.
      return list
    }

    /**
     * Entries that mention calling customer service pass priority = 1 together with a phone
     * string holding the same number that appears in the answer text, so the two must be edited
     * together. Entries without these named arguments rely on the FaqApp defaults.
     */
    fun getReturnFaqs(): ArrayList<FaqApp> {
      // Builds the seven return and cancellation entries, three of which carry the
      // customer-service number as extra.
      val list = ArrayList<FaqApp>()
      // The 45-minute cancellation window exists only in the answer text; no code here enforces or
      // checks it.
      list.add(
          FaqApp(
              "¿Cómo cancelo mi compra?",
              "Si deseas cancelar tu compra recuerda que tienes 45 mín. posterior a la generación del pedido para hacerlo desde tu cuenta. En caso de tener algún inconveniente o deseas que te ayuden en el proceso, contáctenos a nuestro Centro de Atención a Clientes al número 55 5000 0000",
              0,
              priority = 1,
              extra = "55 5000 0000"
          )
      )
      list.add(
          FaqApp(
              "¿Tiene algún costo devolver un producto que adquirí a través de la aplicación?",
              "Las devoluciones son gratuitas en todos las compras que realices mediante la aplicación."
              , 1
          )
      )
      list.add(
          FaqApp(
              "¿Cómo puedo hacer una devolución de mi compra?",
              "Si deseas devolver tu producto sigue los siguientes pasos: <br><br>" + "1° Contacta a nuestro centro de Atención a Clientes llamando al 55 5000 0000 (al interactuar lanzar la app de llamada del dispositivo) <br>\u00a0<br>" + "2° Solicita la devolución o cambio físico dentro de los 5 días naturales posteriores a la entrega.<br><br>" + "3° Una vez que tengamos el producto en nuestros almacenes procederemos a realizar un análisis de calidad del producto para asegurarnos de que esté en buen estado y no le falte ninguna pieza.<br><br>" + "4° En 5 días hábiles te diremos si procede la devolución y en caso positivo procederemos con la aplicación del reembolso de tu dinero (consulta tiempos en la sección de Tiempos de reembolso) o el envío de otro artículo (para el caso de un cambio); en caso negativo reenviaremos el producto de regreso a tu domicilio.<br><br>" + "<b>IMPORTANTE</b>: Evaluaremos que el producto(s) se encuentre(n) en buenas condiciones (sin daños), con accesorios completos y empaque original.<br><br>" + "El producto deberá estar en las mismas condiciones que al momento de la compra, es decir, sin mostrar alteración o daño e incluir todas sus piezas, accesorios, manuales, certificados de garantía.<br><br>" + "En caso contrario no podremos aplicar ningún tipo de devolución o cambio.<br><br>" + "Novamart se reserva el derecho de aceptar la devolución debido a que el producto esté incompleto, falten accesorios, etiquetas o sellos, muestre daño, suciedad, mal uso, fauna nociva o empaque incompleto."
              , 2, priority = 1, extra = "55 5000 0000"
          )
      )
      list.add(
          FaqApp(
              "¿Cómo aplica una devolución para artículos de dimensiones pequeñas?",
              "En caso de que el producto sea de dimensiones pequeñas te generaremos una guía de\u00a0mensajería\u00a0para que puedas programar la entrega a la paquetería por medio de una recolección o entregarlo en uno de sus centros de servicio."
              ,3
          )
      )
      list.add(
          FaqApp(
              "¿Cómo aplica una devolución para artículo de grandes dimensiones?",
              "En caso de que el producto sea de grandes dimensiones te ayudaremos a gestionar una recolección a tu domicilio para que entregues el producto."
              ,4
          )
      )
      // The bullets are literal "•" characters separated by <br>, not an HTML list, so the layout
      // depends only on line breaks.
      list.add(
          FaqApp(
              "¿Cómo devuelvo artículos de Línea blanca?",
              "• Los productos de línea blanca podrán ser devueltos siempre y cuando la instalación del producto haya sido realizada por un instalador autorizado por el fabricante.<br>" + "• Todo el embalaje del producto (cajas, manuales, tarjetas de garantía, etc.) debe ser devuelto con el artículo. <br>" + "• Para iniciar una devolución de un producto de línea blanca, por favor contacta a nuestro centro de Atención a Clientes llamando 55 5000 0000 (al interactuar lanzar la app de llamada del dispositivo). Los productos de regalo o promocionales incluidos en los pedidos originales deben ser devueltos en las mismas condiciones y de empaque requeridos para hacer valida una devolución, de lo contrario la devolución no podrá ser aceptada"
              , 5, priority = 1, extra = "55 5000 0000"
          )
      )
      // A long run of <br>-separated bullets with no priority or extra; it mentions contacting
      // support but carries no number to act on.
      list.add(
          FaqApp(
              "¿Qué productos no aplican para devolución?",
              "No se aceptará la devolución o cambio de los siguientes productos, si tienes algún problema con uno de estos productos, por favor contáctanos:<br>" + "• Cosméticos y Perfumería (sólo se aceptará si el producto está sellado y nuevo)<br>" + "• Colchones<br>" + "• Productos de copia inmediata (CD, DVD, Blu-ray, Software, Videojuegos) <br>" + "• Bisutería<br>" + "• Tarjetas de memoria para PC<br>" + "• Termómetros<br>" + "• Lentes<br>" + "• Alaciadoras <br>" + "• Relojes <br>" + "• Claves Microsoft de envío por email<br>" + "• Novamart / Italika no ofrece cancelación o devolución después de entregada la Italika una vez confirmado el pago del pedido que contiene una ITALIKA <br>" + "• Cualquier producto instalado posterior a su entrega (calentadores, estufas, lavadoras, centros de lavado, minisplits, secadoras, etc.) <br>" + "• Cualquier producto dañados accidentalmente por el cliente (golpes, manchas, humedad) <br>" + "• Daños ocasionados por fallas y/o variaciones de corriente <br>" + "• Producto abierto (violado de sus empaques) <br>" + "• Si fue manipulado por terceros no autorizados<br>" + "• Por uso inadecuado o diferente a lo especificado en el manual<br>" + "• Por variaciones de voltaje y descargas eléctricas<br>" + "• Usos de partes no autorizadas por el fabricante <br>" + "• Daños ocasionados por conexiones o configuraciones inadecuadas<br>"
              , 6
          )
      )
      return list
    }

    /**
     * Builds a single refund entry.
     */
    fun getRefundFaqs(): ArrayList<FaqApp> {
      val list = ArrayList<FaqApp>()
      // The answer is one string expression made from three concatenated parts; the <br><br> at
      // the start of the second and third parts puts each one in its own paragraph.
      list.add(
          FaqApp(
              "¿Cómo aplican los reembolsos?",
              "Los reembolsos son aplicados una vez aceptada la cancelación o devolución de tu pedido."
          + "<br><br>Se reembolsa el 100% de los abonos semanales pagados y se restablece tu capacidad de pago en un plazo de 7 días hábiles en estado de cuenta."
          + "<br><br><b>IMPORTANTE</b>: Para el caso de un pedido de una ITALIKA, una vez confirmado el pago, NO es posible efectuar cancelaciones y/o devoluciones."
              , 0
          )
      )
      return list
    }

    /**
     * Builds the six warranty entries: three carry priority 1 with the phone number, one carries
     * priority 2 with a web address, and two use the defaults.
     */
    fun getWarrantyFaqs(): ArrayList<FaqApp> {
      val list = ArrayList<FaqApp>()
      // The answer is five paragraphs joined with "<br> <br>"; the 5-day limit is shown in text
      // only and is not checked here.
      list.add(
          FaqApp(
              "¿Qué hago si recibí mi producto dañado o es incorrrecto?",
              "Si has recibido el producto incorrecto o si se ha dañado durante el envío, comunícate a nuestro centro de Atención a Clientes llamando al 55 5000 0000 (al interactuar lanzar la app de llamada del dispositivo)  para que te apoyemos en un cambio o devolución de tu producto y reembolso de tu dinero.<br> <br>"
          + "<b>Tienes hasta 5 días naturales</b> posteriores a la fecha de recibo de tu producto para notificarnos del hecho, ya que de otra forma no podremos ayudarte a resolver el problema.<br> <br>"
          + "Deberás devolver el producto en perfecto estado, cerrado (en caso de que la equivocación sea visible en la superficie del producto), o en su empaque original, acompañado de sus manuales y accesorios si está abierto.<br> <br>"
          + "En caso de algún inconveniente, el cliente debe ponerse en contacto con el área de Atención a Clientes, ya que el operador no está facultado para atender quejas y/o solicitudes.<br> <br>"
          + "Te pedimos que contactes al Centro de Atención y le proporciones una descripción del hecho y fotografías para que pueda comenzar con tu trámite y determinar la procedencia del daño del producto y/o envío incorrecto."
              ,0, priority = 1, extra = "55 5000 0000"
          )
      )
      // The trailing ", 5" after the concatenated answer is the third positional argument, not
      // part of the text, and it is followed by the priority 1 phone pairing.
      list.add(
          FaqApp(
              "¿Qué hago si el producto no es de mi agrado?",
              "Si no te agradó el artículo recibido cuentas con <b>5 días hábiles a partir de la fecha en que recibes tu pedido</b> para solicitar un cambio o devolución, te pedimos que tan pronto como recibas el artículo lo revises y valides. <br>"
          + "En caso de hacer válida tu garantía de satisfacción, contacta al centro de atención a clientes Novamart llamando al 55 5000 0000 y uno de nuestros ejecutivos te ayudará.<br><br>"
          + "No aplica en la categoría de Italika y accesorios.",5, priority = 1, extra = "55 5000 0000"
          )
      )
      list.add(
          FaqApp(
              "¿Cómo hago válida mi garantía con proveedor?",
              "Nuestros proveedores te respaldan con su garantía y nosotros te ayudamos en el proceso. Comunícate a nuestro centro de Atención a Clientes llamando al 55 5000 0000 (al interactuar lanzar la app de llamada del dispositivo) y solicita la aplicación de tu garantía. <br><br>"
          + "Debes proporcionar el número de pedido  (Ej.Axxxxxxxekt), el cual puedes localizar en la sección de pedidos de Mi Cuenta y con el,tu solicitud será registrada y te proporcionaremos tu número de orden de servicio (ODS) indicandote en donde será validado el producto (Tienda Novamart o en tu domicilio).<br> <br>"
          + "El tiempo de respuesta no será mayor a 30 días.<br> <br>"
          + "El proveedor determinará si tu artículo será reparado, o se entregará un artículo nuevo.<br> <br>"
          + "*El tiempo máximo para aplicar tu garantía dependerá de cada proveedor",2, priority = 1, extra = "55 5000 0000"
          )
      )
      // No priority or extra is given, so this entry only shows text; the lettered items are plain
      // text separated by <br>.
      list.add(
          FaqApp(
              "¿Qué productos se validan en mi domicilio?",
              "Las siguientes líneas son consideradas de difícil traslado o requieren una instalación especial, por lo cual la aplicación de la garantía será en tu domicilio:<br> <br>"
          + "a) Electrónica (pantallas > a 32”)<br>"
          + "b) Línea Blanca<br>"
          + "c) Muebles<br>"
          + "d) Colchones y Bóxes",3
          )
      )
      // priority = 2 is paired with a URL in the phone field instead of a phone number, so this
      // field holds whatever target goes with the button type, not only numbers. The same URL also
      // appears in the answer text.
      list.add(
          FaqApp(
              "¿Qué hago si compre un dispositivo de Apple?",
              "En caso de falla, deberás acudir a Apple Store o al Centro de Servicio Autorizado por Apple presentando el el correo de conformación de tu compra o la pantalla de pedido creado.<br> <br>"
          + "Puedes consultar la cobertura directamente en la página https://support.apple.com/esmx/iphone/repair/service"
              ,4, priority = 2, extra = "https://support.apple.com/esmx/iphone/repair/service"
          )
      )
      // The last warranty entry; its bullets are built the same way as in the return list and it
      // uses the FaqApp defaults.
      list.add(
          FaqApp(
              "¿En qué casos no podrá aplicar la garantía con proveedor?",
              "• El daño provenga de mala utilización del producto por parte del cliente o no atienda las instrucciones de instalación, uso, conservación o custodia del producto.<br>" + "• Haya intervenciones de terceros diferentes a los centros técnicos autorizados por el proveedor o fabricante del producto. <br>" + "• En los demás casos previstos en la póliza de garantía del producto."
              ,5
          )
      )
      return list
    }

    /**
     * Uses priority = 2 with a web address in phone, the same pairing as the Apple entry, and
     * repeats that address inside the answer body.
     */
    fun getInvoiceFaqs(): ArrayList<FaqApp> {
      // Builds a single invoicing entry.
      val list = ArrayList<FaqApp>()
      // The escaped quotes \" place literal double quotes around the purchase type inside the
      // answer.
      list.add(
          FaqApp(
              "¿Cómo puedo facturar mi compra?",
              "La facturación se podría llevar a cabo a través de Novamart.example, una vez que los pagos hayan sido realizado y cubierto la compra total."
          + "<br><br>Si ya cubriste el monto total del crédito, debes acceder a http://www.novamart.example/genera-tu-factura, capturar los datos fiscales,  seleccionar como tipo de compra \"En línea con entrega a domicilio\" y capturar tu número de pedido." + "<br>"
              ,0, priority = 2, extra = "http://www.novamart.example/genera-tu-factura"
          )
      )
      return list
    }

    /**
     * Assumes the parcel is positioned at the start of data written by writeToParcel; the
     * secondary constructor then consumes exactly those four fields.
     */
    override fun createFromParcel(parcel: Parcel): TypeFaqApp {
      return TypeFaqApp(parcel)
    }

    /**
     * The array is returned full of nulls; Parcel fills each slot afterwards through
     * createFromParcel.
     */
    override fun newArray(size: Int): Array<TypeFaqApp?> {
      return arrayOfNulls(size)
    }
  }
}
