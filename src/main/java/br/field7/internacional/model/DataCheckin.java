/*
 * Holds the three form fields that Service URL-encodes into the society POST body under the same
 * names; nothing is checked or trimmed here.
 */
package br.field7.internacional.model;

/**
 * Member data sent to the society service on check-in.
 */
public class DataCheckin {
	private String matricula;
	private String cartao;
	private String senha;

	public String getMatricula() {
		return matricula;
	}

	public void setMatricula(String matricula) {
		this.matricula = matricula;
	}

	public String getCartao() {
		return cartao;
	}

	public void setCartao(String cartao) {
		this.cartao = cartao;
	}

	public String getSenha() {
		return senha;
	}

	public void setSenha(String senha) {
		this.senha = senha;
	}
}
