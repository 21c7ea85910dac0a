/*
 * A tabbed pane type that adds nothing beyond JTabbedPane.
 */
package apps.chaosgui.editor;

import javax.swing.JTabbedPane;

public class ParagraphTabs extends JTabbedPane
{
}
