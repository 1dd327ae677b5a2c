package org.obtevia.parser

/** The link relations the app keeps, as Atom names them; stored as the lower-case name. */
enum class AtomLinkRel {
    Alternate,
    Self,
    Enclosure,
    Related,
    Via,
}
