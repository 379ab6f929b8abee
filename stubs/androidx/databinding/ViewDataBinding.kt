// Stand-in for androidx.databinding:databinding-runtime, which no registry here serves: the base
// class of the generated bindings, holding nothing that this app calls.
package androidx.databinding

/**
 * Empty, unlike the library's class, which has getRoot.
 */
abstract class ViewDataBinding
