package apps.chaosgui.editor;

import RTV.swing.ChaosFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

public class LoadParsedFileListener implements ActionListener 
{
	private XDGEditorTab _frame;
	
	public LoadParsedFileListener(XDGEditorTab vf)
	{
		_frame=vf;
	}
	
	/**
	 * Nothing changes unless the dialog is approved; on cancel, CURRENT_DIR stays as it was.
	 */
	public void actionPerformed(ActionEvent event)
	{
		// Usa la classe JFileChooser per scegliere il file da etichettare
		
		JFileChooser fchooser = new JFileChooser(ViewerMenu.CURRENT_DIR);
		
		// Impone, come filtro, l'estensione del file di elementi XDG
		
		fchooser.setFileFilter(new ChaosFileFilter());
		
		// Apre la dialog per la ricerca di un file
		
		if(fchooser.showOpenDialog(_frame)==JFileChooser.APPROVE_OPTION)
		{
			String fname=fchooser.getSelectedFile().getAbsolutePath();
			
			// Nuova current directory
			
			ViewerMenu.CURRENT_DIR=fchooser.getCurrentDirectory();
			
			// Le informazioni del file
			// passate al frame per
			// l'esecuzione effettiva
			
			_frame.setText(fname);
		}
	}
}
