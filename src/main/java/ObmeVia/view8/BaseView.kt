/*
 * Adds nothing to TiView; it only gives views a common type.
 */
package ObmeVia.view8

import net.grandcentrix.thirtyinch.TiView

interface BaseView : TiView {
}
