/*
 * Empty package-private class with no members or behavior.
 */
package ObmeVia.placeholder;

class Placeholder {}
