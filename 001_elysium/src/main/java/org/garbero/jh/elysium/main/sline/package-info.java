/**
 * Import of plain text into new tree files, made from the CapekTemplate.xml template.
 */
@TemplateRegistration(folder = "Other", content = "CapekTemplate.xml")
package org.garbero.jh.elysium.main.sline;

import org.netbeans.api.templates.TemplateRegistration;
